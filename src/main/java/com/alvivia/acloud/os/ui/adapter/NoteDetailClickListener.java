/*
 * Opens CustomDetailActivity for a note and passes the clicked view's tag as the _itemId extra;
 * the activity is started from the adapter's package-visible context.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.CustomDetailActivity;

class NoteDetailClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;

	NoteDetailClickListener(NoteListAdapter noteListAdapter) {
		this.adapter = noteListAdapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra(
				"_itemId",
				view.getTag()
						.toString());
		intent.setClass(adapter.context,
				CustomDetailActivity.class);
		adapter.context.startActivity(intent);
	}
}

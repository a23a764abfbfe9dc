/*
 * Opens NoteDetailActivity for a clicked note row, passing the row's item id and the fixed type
 * 54.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.ui.adapter.ExamineViewHolder;

class NoteItemClickListener implements AdapterView.OnItemClickListener {
	final NoteListFragment fragment;

	NoteItemClickListener(NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ExamineViewHolder holder = (ExamineViewHolder) view.getTag();

		// Rows whose tag is null are ignored, so clicks on them open nothing.
		if (holder != null) {
			Intent intent = new Intent();
			intent.putExtra("_itemId", holder.itemId);
			intent.putExtra("_type", 54);
			intent.setClass(fragment.getRootActivity(), NoteDetailActivity.class);
			fragment.getRootActivity().startActivity(intent);
		}
	}
}

/*
 * Opens the detail screen for the notice whose id is stored in the read button's tag, then closes
 * this dialog.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class NoticeDetailClickListener implements View.OnClickListener {
	final NoticeDialogActivity activity;
	
	NoticeDetailClickListener(NoticeDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("_type", 154);
		// The read button's tag must be set before any click, because toString() is called on it.
		intent.putExtra("_itemId", activity.readButton.getTag().toString());
		intent.setClass(activity, NoteDetailActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}

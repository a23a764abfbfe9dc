package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens a new directory of the screen's kind (B21 custom books, else B11 notebooks); the list
 * reloads on its result (request 29).
 */
class DirectoryAddListener implements View.OnClickListener {
	final DirectoryActivity activity;

	DirectoryAddListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String type = activity.getIntent().getStringExtra("_type");
		Intent intent = new Intent(activity, NewDirActivity.class);
		intent.putExtra("_type", "B21".equals(type) ? "B21" : "B11");
		activity.startActivityForResult(intent, 29);
	}
}

package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

/**
 * New-examine tile: the note editor for a new approval (type 54).
 */
class NewExamineTileClickListener implements View.OnClickListener {
	final MainActivity activity;

	NewExamineTileClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, NoteActivity.class);
		intent.putExtra("_type", 54);
		activity.startActivity(intent);
	}
}

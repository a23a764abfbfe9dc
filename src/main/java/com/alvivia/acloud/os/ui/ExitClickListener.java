package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * Closes the date dialog without a result.
 */
class ExitClickListener implements View.OnClickListener {
	final WaitDateActivity activity;

	ExitClickListener(WaitDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

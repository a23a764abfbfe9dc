/*
 * Passes a click straight on to the activity's applyFocusStyle, and keeps no state of its own.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * Chooses the first reminder style (state 2).
 */
class WarnSelectStateClickListener implements View.OnClickListener {
	final WarnActivity activity;

	WarnSelectStateClickListener(WarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFocusStyle();
	}
}

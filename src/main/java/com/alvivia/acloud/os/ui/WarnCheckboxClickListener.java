/*
 * Forwards each click to WarnActivity.updateCheckState; the listener keeps no state of its own.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * Turns the reminder on or off.
 */
class WarnCheckboxClickListener implements View.OnClickListener {
	final WarnActivity activity;

	WarnCheckboxClickListener(WarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateCheckState();
	}
}

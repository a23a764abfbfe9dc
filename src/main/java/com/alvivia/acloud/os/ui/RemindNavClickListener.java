package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * Steps to the next of the three views: reminders, month, week, and round again.
 */
class RemindNavClickListener implements View.OnClickListener {
	final RemindActivity activity;

	RemindNavClickListener(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.currentTab = (activity.currentTab + 1) % 3;
		activity.showCurrentTab();
	}
}

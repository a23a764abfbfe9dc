package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Without FetchTask's data the reminders open on this device's date.
 */
class RemindErrorCallback implements ResultCallback {
	final RemindActivity activity;

	RemindErrorCallback(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object error) {
		activity.showCurrentTab();
	}
}

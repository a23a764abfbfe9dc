package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Without FetchTask's data the reminder is shown on this device's date.
 */
class WarnErrorCallback implements ResultCallback {
	final WarnActivity activity;

	WarnErrorCallback(WarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object error) {
		activity.loadData();
	}
}

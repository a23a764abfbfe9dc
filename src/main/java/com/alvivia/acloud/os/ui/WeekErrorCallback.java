package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Without FetchTask's data the week calendar opens on this device's date.
 */
class WeekErrorCallback implements ResultCallback {
	final WeekActivity activity;

	WeekErrorCallback(WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object error) {
		activity.setupWeek();
	}
}

package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * FetchTask's {date, user id, user name}: the reminders open on that date for that user.
 */
class RemindDataCallback implements ResultCallback {
	final RemindActivity activity;

	RemindDataCallback(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		String[] data = (String[]) result;
		activity.baseDate = data[0];
		activity.savedKey = data[1];
		if (data[2] != null) {
			activity.notifText.setText(data[2]);
		}
		activity.showCurrentTab();
	}
}

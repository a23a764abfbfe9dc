/*
 * Stores CalendarLoadTask's date and user id on the activity, then redraws the calendar from them.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * The month calendar opens on CalendarLoadTask's date for its user.
 */
class CalendarLoadCallback implements ResultCallback {
	final CalendarActivity activity;

	CalendarLoadCallback(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		String[] data = (String[]) result;
		activity.selectedDate = data[0];
		activity.selectedId = data[1];
		// With no signed-in user the name is null, and the label keeps its text.
		if (data[2] != null) {
			activity.notifText.setText(data[2]);
		}
		activity.refreshCalendar();
	}
}

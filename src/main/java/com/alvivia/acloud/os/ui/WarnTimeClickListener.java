/*
 * Opens a time picker on the activity's shared calendar, and the picked time comes back through
 * the activity's timeSetListener.
 */
package com.alvivia.acloud.os.ui;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a 24-hour time picker on the reminder's time.
 */
class WarnTimeClickListener implements View.OnClickListener {
	final WarnActivity activity;

	WarnTimeClickListener(WarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Calendar c = activity.calendar;
		// The last argument, true, picks 24-hour mode, and the dialog starts on the calendar's
		// current hour and minute.
		new TimePickerDialog(activity, activity.timeSetListener, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
				true).show();
	}
}

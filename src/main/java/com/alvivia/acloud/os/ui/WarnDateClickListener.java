/*
 * Opens a DatePickerDialog seeded from WarnActivity's calendar, reporting the pick to the
 * activity's dateSetListener.
 */
package com.alvivia.acloud.os.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker on the reminder's day.
 */
class WarnDateClickListener implements View.OnClickListener {
	final WarnActivity activity;

	WarnDateClickListener(WarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Calendar c = activity.calendar;
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so no offset is added.
		new DatePickerDialog(activity, activity.dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH)).show();
	}
}

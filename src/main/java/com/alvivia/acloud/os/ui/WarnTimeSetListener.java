/*
 * Writes the picked hour and minute into the activity's shared calendar, then has the activity
 * redraw its time text.
 */
package com.alvivia.acloud.os.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Puts the picked time into the reminder's calendar and shows it.
 */
class WarnTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final WarnActivity activity;

	WarnTimeSetListener(WarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Only the hour and minute change here, so the calendar's date and seconds keep their
		// values.
		activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		activity.calendar.set(Calendar.MINUTE, minute);
		// The redraw runs after both set calls, so the text reads the new hour and minute
		// together.
		activity.updateTimeText();
	}
}

/*
 * Writes the day picked in the date dialog into WarnActivity's calendar, keeping its hour and
 * minute, then refreshes the shown date text.
 */
package com.alvivia.acloud.os.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Puts the picked day into the reminder's calendar and shows it.
 */
class WarnDateSetListener implements DatePickerDialog.OnDateSetListener {
	final WarnActivity activity;

	WarnDateSetListener(WarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.calendar.set(Calendar.YEAR, year);
		// monthOfYear is zero-based like Calendar.MONTH, so it is stored as given.
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		activity.updateDateText();
	}
}

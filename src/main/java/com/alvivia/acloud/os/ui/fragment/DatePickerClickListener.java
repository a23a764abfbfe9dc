/*
 * Opens a date picker when clicked, starting on the year, month and day held in the fragment's
 * shared calendar, and hands the chosen date to the fragment's dateListener.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
	
	final MemberFieldFragment fragment;
	
	DatePickerClickListener(MemberFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Calendar.MONTH is zero-based, which is the form DatePickerDialog takes, so no offset is
		// added.
		new DatePickerDialog(fragment.getActivity(),
				fragment.dateListener, this.fragment.calendar
						.get(Calendar.YEAR), this.fragment.calendar
						.get(Calendar.MONTH), this.fragment.calendar
						.get(Calendar.DAY_OF_MONTH)).show();
	}
}

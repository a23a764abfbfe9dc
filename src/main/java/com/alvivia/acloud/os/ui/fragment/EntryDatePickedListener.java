/*
 * Stores a date picked for the entry date into MemberEditFragment's shared calendar and shows it
 * in the entry date view as yyyy-MM-dd.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

class EntryDatePickedListener implements DatePickerDialog.OnDateSetListener {
	final MemberEditFragment fragment;

	EntryDatePickedListener(MemberEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Writing to the shared calendar makes the next date dialog, entry or leave, open on this
		// date; monthOfYear is zero-based like Calendar.MONTH, so 5 prints as month 06.
		fragment.calendar.set(Calendar.YEAR, year);
		fragment.calendar.set(Calendar.MONTH, monthOfYear);
		fragment.calendar.set(Calendar.DATE, dayOfMonth);

		String date = DateUtils.formatDate(fragment.calendar.getTime(),
				"yyyy-MM-dd");
		fragment.entryDateView.setText(date);
	}
}

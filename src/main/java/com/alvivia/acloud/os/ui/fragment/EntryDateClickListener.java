/*
 * Opens a date picker for the entry date, preset from the fragment's shared calendar; the chosen
 * date goes to entryDateListener, an EntryDatePickedListener.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class EntryDateClickListener implements View.OnClickListener {
	final MemberEditFragment fragment;

	EntryDateClickListener(MemberEditFragment memberEditFragment) {
		fragment = memberEditFragment;
	}

	@Override
	public void onClick(View v) {
		new DatePickerDialog(fragment.getActivity(), fragment.entryDateListener,
				fragment.calendar.get(Calendar.YEAR),fragment.calendar.get(Calendar.MONTH), 
				fragment.calendar.get(Calendar.DATE)).show();
	}

}

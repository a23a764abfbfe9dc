/*
 * Opens a date picker for the leave date, preset from the same shared calendar the entry date
 * picker uses; the chosen date goes to leaveDateListener, an OwnerFragmentDateListener.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class LeaveDateClickListener implements View.OnClickListener {
	final MemberEditFragment fragment;

	LeaveDateClickListener(MemberEditFragment memberEditFragment) {
		fragment = memberEditFragment;
	}

	@Override
	public void onClick(View v) {
		new DatePickerDialog(fragment.getActivity(), fragment.leaveDateListener,fragment.calendar.get(Calendar.YEAR),
				fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DATE))
				.show();
	}

}

/*
 * Date picker listener for MemberEditFragment. It updates the fragment's shared calendar and
 * writes the picked day, formatted yyyy-MM-dd, into the leave date field only.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

/**
 * OnDateSetListener - writes the picked date into the owner fragment's leave date field.
 */
class OwnerFragmentDateListener implements DatePickerDialog.OnDateSetListener {

    final MemberEditFragment fragment;

    OwnerFragmentDateListener(MemberEditFragment owningFragment) {
        this.fragment = owningFragment;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // DatePicker delivers a zero-based month, matching Calendar.MONTH, so month 0 is formatted
        // as 01.
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DATE, day);
        String formatted = DateUtils.formatDate(
                fragment.calendar.getTime(), "yyyy-MM-dd");
        fragment.leaveDateView.setText(formatted);
    }
}

package com.alvivia.acloud.os.ui.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alvivia.acloud.os.utils.DateUtils;

/**
 * OnDateSetListener that updates the member fragment date text view and
 * keeps the fragment's shared {@code calendar} object in sync.
 */
class MemberDateSetListener implements DatePickerDialog.OnDateSetListener {

    /**
     * Picked dates go into this fragment's shared calendar and its day field.
     */
    final MemberFieldFragment fragment;

    MemberDateSetListener(MemberFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based like Calendar.MONTH. For example, 5 March arrives as
        // month 2 and prints as "-03-05".
        fragment.calendar.set(java.util.Calendar.YEAR, year);
        fragment.calendar.set(java.util.Calendar.MONTH, month);
        fragment.calendar.set(java.util.Calendar.DATE, day);
        String formattedDate = DateUtils.formatDate(fragment.calendar.getTime(),
                "yyyy-MM-dd");
        fragment.dayText.setText(formattedDate);
    }
}

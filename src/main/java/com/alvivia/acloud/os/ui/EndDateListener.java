/*
 * Applies the date picked for the end of a range to ChoiceTimeActivity's toCalendar and shows it
 * on toTimeView.
 */
package com.alvivia.acloud.os.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

class EndDateListener implements DatePickerDialog.OnDateSetListener {

    final ChoiceTimeActivity activity;

    EndDateListener(ChoiceTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view,
                          int selectedYear,
                          int selectedMonth,
                          int selectedDay) {
        // Only year, month and day change; toCalendar's time-of-day fields stay. selectedMonth is
        // 0-based like Calendar.MONTH, so it is set unchanged.
        activity.toCalendar.set(Calendar.YEAR, selectedYear);
        activity.toCalendar.set(Calendar.MONTH, selectedMonth);
        activity.toCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);

        activity.toTimeView.setText(DateUtils.formatDate(
                activity.toCalendar.getTime(), "yyyy年MM月dd日"));
        // The tag keeps the yyyy-MM-dd form apart from the displayed text.
        activity.toTimeView.setTag(DateUtils.formatDate(
                activity.toCalendar.getTime(), "yyyy-MM-dd"));
    }

}

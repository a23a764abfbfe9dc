/*
 * Applies the date picked for the start of a range to ChoiceTimeActivity's fromCalendar and shows
 * it on fromTimeView.
 */
package com.alvivia.acloud.os.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

class StartDateListener implements DatePickerDialog.OnDateSetListener {

    final ChoiceTimeActivity activity;

    StartDateListener(ChoiceTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view,
                          int selectedYear,
                          int selectedMonth,
                          int selectedDay) {

        // Only year, month and day change; fromCalendar's time-of-day fields stay. selectedMonth
        // is 0-based like Calendar.MONTH, so it is set unchanged.
        activity.fromCalendar.set(Calendar.YEAR, selectedYear);
        activity.fromCalendar.set(Calendar.MONTH, selectedMonth);
        activity.fromCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);

        activity.fromTimeView.setText(DateUtils.formatDate(
                activity.fromCalendar.getTime(), "yyyy年MM月dd日"));
        // The tag keeps the yyyy-MM-dd form apart from the displayed text.
        activity.fromTimeView.setTag(DateUtils.formatDate(
                activity.fromCalendar.getTime(), "yyyy-MM-dd"));
    }

}

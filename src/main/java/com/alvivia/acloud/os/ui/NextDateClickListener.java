/*
 * Click listener for the next-period button. It reads the date string kept as the date view's tag,
 * shifts it with DateUtils.addToDate, and passes the result to AttendanceActivity.loadDate.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

class NextDateClickListener implements View.OnClickListener {

    final AttendanceActivity activity;

    NextDateClickListener(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object dateTag = activity.dateView.getTag();
        if (dateTag != null) {
            String currentDate = dateTag.toString();
            // Moves forward one calendar month. With no tag set, the
            // click does nothing.
            String nextDate = DateUtils.addToDate(currentDate, Calendar.MONTH, 1);
            activity.loadDate(nextDate);
        }
    }
}

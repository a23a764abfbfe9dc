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
        Object obj = activity.dateView.getTag();
        if (obj != null) {
            String currentDate = obj.toString();
            // Moves forward one calendar month, despite the variable name. With no tag set, the
            // click does nothing.
            String prevDate = DateUtils.addToDate(currentDate, Calendar.MONTH, 1);
            activity.loadDate(prevDate);
        }
    }
}

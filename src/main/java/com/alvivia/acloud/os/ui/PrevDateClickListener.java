/*
 * Click listener that moves the attendance view back one calendar month. It reads the date string
 * from the date view's tag and passes the shifted date to loadDate. With no tag, nothing happens.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

class PrevDateClickListener implements View.OnClickListener {

    final AttendanceActivity activity;

    PrevDateClickListener(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object dateTag = activity.dateView.getTag();
        if (dateTag != null) {
            String currentDate = dateTag.toString();
            String prevDate = DateUtils.addToDate(currentDate, Calendar.MONTH, -1);
            activity.loadDate(prevDate);
        }
    }
}

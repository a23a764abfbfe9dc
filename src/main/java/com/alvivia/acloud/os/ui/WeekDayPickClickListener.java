/*
 * Opens SelectWeekDialogActivity for a result with request code 1. When a tag is set, the current
 * comma-separated day string, such as "1,2,3,4,5", goes along as _data; with no tag the extra is
 * left out.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class WeekDayPickClickListener implements View.OnClickListener {
    final AttendanceSettingsActivity activity;

    WeekDayPickClickListener(AttendanceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Object tag = activity.workDaysView.getTag();
        if (tag != null) {
            intent.putExtra("_data", tag.toString());
        }
        intent.setClass(activity, SelectWeekDialogActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}

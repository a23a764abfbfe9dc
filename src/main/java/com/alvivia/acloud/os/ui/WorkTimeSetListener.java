/*
 * Writes a picked time back to the on-work field. Hour and minute are set on the activity's shared
 * calendar, keeping whatever date it already holds, and the result is shown as HH:mm, so hour 8
 * and minute 30 display as 08:30.
 */
package com.alvivia.acloud.os.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

class WorkTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final AttendanceSettingsActivity activity;

    WorkTimeSetListener(AttendanceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.calendar.set(Calendar.MINUTE, minute);
        activity.onWorkTimeView.setText(DateUtils.formatDate(activity.calendar.getTime(), "HH:mm"));
    }
}

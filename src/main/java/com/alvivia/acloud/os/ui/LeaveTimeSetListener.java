/*
 * Writes a picked time back to the leave-work field. Hour and minute are set on the activity's
 * shared calendar, keeping whatever date it already holds, and the result is shown as HH:mm, so
 * hour 7 and minute 5 display as 07:05.
 */
package com.alvivia.acloud.os.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

class LeaveTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final AttendanceSettingsActivity activity;

    LeaveTimeSetListener(AttendanceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.calendar.set(Calendar.MINUTE, minute);
        activity.leaveWorkTimeView.setText(DateUtils.formatDate(activity.calendar.getTime(), "HH:mm"));
    }
}

/*
 * Opens a 24-hour time picker preset to the leave-work time currently shown, and the activity's
 * leaveTimeListener receives the chosen time.
 */
package com.alvivia.acloud.os.ui;

import android.app.TimePickerDialog;
import android.view.View;

import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

class LeaveTimeClickListener implements View.OnClickListener {
    final AttendanceSettingsActivity activity;

    LeaveTimeClickListener(AttendanceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String now = DateUtils.formatNow("yyyy-MM-dd");
        // The shown HH:mm text gets today's date and a space in front, so that parseDate receives
        // a full date-time; for example, 18:00 becomes today's date followed by 18:00.
        String leaveTime = now + " " + activity.leaveWorkTimeView.getText().toString();
        // Overwrites the shared activity.calendar; the time-set handler edits this same calendar
        // later.
        activity.calendar.setTime(DateUtils.parseDate(leaveTime));
        new TimePickerDialog(activity, activity.leaveTimeListener, activity.calendar
                .get(Calendar.HOUR_OF_DAY), activity.calendar.get(Calendar.MINUTE), true).show();
    }
}

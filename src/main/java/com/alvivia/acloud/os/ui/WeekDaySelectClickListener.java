/*
 * Click handler that only triggers the activity's saveSettings; the clicked view is not used.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class WeekDaySelectClickListener implements View.OnClickListener {
    final AttendanceSettingsActivity activity;

    WeekDaySelectClickListener(AttendanceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSettings();
    }
}

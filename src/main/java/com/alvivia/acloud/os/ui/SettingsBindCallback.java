/*
 * Fills the attendance settings form from a loaded SettingsModel, or with built-in defaults when
 * the result is null. Work days live in two forms on one view: the display text, and a
 * comma-separated string of day numbers stored as its tag. WeekDayPickClickListener and
 * SettingsSaver read that tag back.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.SettingsModel;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SettingsBindCallback implements ResultCallback {
    final AttendanceSettingsActivity activity;

    SettingsBindCallback(AttendanceSettingsActivity activity) {
        this.activity = activity;
    }

    public void bindSettings(SettingsModel settings) {
        // The defaults are 09:00 to 18:00, days 1 to 5 shown as Monday to Friday, photo off and
        // warning on; range is left unchanged in this branch.
        if (settings == null) {
            activity.leaveWorkTimeView.setText("18:00");
            activity.onWorkTimeView.setText("09:00");
            activity.workDaysView.setText("周一,周二,周三,周四,周五");
            activity.workDaysView.setTag("1,2,3,4,5");
            activity.photoCheckBox.setChecked(false);
            activity.warnCheckBox.setChecked(true);
        } else {
            activity.leaveWorkTimeView.setText(settings.leaveWorkTime);
            activity.onWorkTimeView.setText(settings.onWorkTime);
            activity.workDaysView.setText(DateUtils.formatWeekDays(settings.workDay));
            // The raw workDay string is kept as the tag, so saving reuses it as is instead of
            // parsing the display text.
            activity.workDaysView.setTag(settings.workDay);
            activity.photoCheckBox.setChecked(settings.isPhoto);
            activity.warnCheckBox.setChecked(settings.isWarn);
            activity.range = settings.range;
        }
    }

    @Override
    public void onResult(Object result) {
        bindSettings((SettingsModel) result);
    }
}

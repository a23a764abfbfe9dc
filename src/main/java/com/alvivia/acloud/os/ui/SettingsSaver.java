/*
 * Gathers the current state of the settings form into a SettingsModel and uploads it through a new
 * repository. It returns the repository's result string, which the save callback checks for a
 * tagged error.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttendanceSettingsRepository;
import com.alvivia.acloud.os.models.SettingsModel;

import java.util.concurrent.Callable;

class SettingsSaver implements Callable {
    final AttendanceSettingsActivity activity;

    SettingsSaver(AttendanceSettingsActivity activity) {
        this.activity = activity;
    }

    public String saveSettings() {
        SettingsModel settings = new SettingsModel();
        settings.isWarn = activity.warnCheckBox.isChecked();
        settings.isPhoto = activity.photoCheckBox.isChecked();
        settings.leaveWorkTime = activity.leaveWorkTimeView.getText().toString();
        settings.onWorkTime = activity.onWorkTimeView.getText().toString();
        // Work days come from the view's tag, not its text, so the tag must already be set, as the
        // settings binder does, before saving.
        settings.workDay = activity.workDaysView.getTag().toString();
        // range comes from the activity field, which the binder assigns only when stored settings
        // exist.
        settings.range = activity.range;

        AttendanceSettingsRepository repository = new AttendanceSettingsRepository(activity);
        return repository.uploadSettings(settings);
    }

    @Override
    public Object call() {
        return saveSettings();
    }
}

/*
 * Callable that calls loadSettings and then querySettings on a new repository, in that order, and
 * returns the model from the second call. SettingsBindCallback also accepts a null model and fills
 * defaults.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttendanceSettingsRepository;
import com.alvivia.acloud.os.models.SettingsModel;

import java.util.concurrent.Callable;

class SettingsLoader implements Callable {
    final AttendanceSettingsActivity activity;

    SettingsLoader(AttendanceSettingsActivity activity) {
        this.activity = activity;
    }

    public SettingsModel loadSettings() {
        AttendanceSettingsRepository repository = new AttendanceSettingsRepository(activity);
        repository.loadSettings();
        return repository.querySettings();
    }

    @Override
    public Object call() {
        return loadSettings();
    }
}

/*
 * Background Callable for the attendance screen. call() delegates to loadAttendanceList(), so it
 * yields the String array from the repository's getLoginSession() even though the raw Callable is
 * declared to return Object.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttendanceSettingsRepository;

import java.util.concurrent.Callable;

/**
 * Thread set list
 */
class AttendanceLoadTask implements Callable {

    final AttendanceActivity attendanceActivity;

    AttendanceLoadTask(AttendanceActivity activity) {
        attendanceActivity = activity;
    }

    @Override
    public Object call() {
        return loadAttendanceList();
    }

    /**
     * Load the attendance item list on a background thread.
     */
    public String[] loadAttendanceList() {
        // A new repository is built on every run, so nothing is cached between calls.
        AttendanceSettingsRepository repository = new AttendanceSettingsRepository(attendanceActivity);
        return repository.getLoginSession();
    }
}

/*
 * Loads the attendance settings for the logged-in user in the background and wraps them in a
 * one-entry map keyed by the user id, which is the shape CheckInSettingsCallback reads. With no
 * login session it returns null, and that callback then resets the tags.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttendanceSettingsRepository;
import com.alvivia.acloud.os.models.SettingsModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

class LoadCheckInSettingsTask implements Callable{
    final CheckInManagerActivity activity;
    LoadCheckInSettingsTask(CheckInManagerActivity activity){
        this.activity=activity;
    }
    public Map loadCheckInSettings(){
        AttendanceSettingsRepository settingsRepository = new AttendanceSettingsRepository(CheckInManagerActivity.appContext);
        final String[] userIds = settingsRepository.getLoginSession();
        if (userIds == null) {
            return null;
        }
        activity.dateSuffix = userIds[0];
        // loadSettings runs before querySettings; the model may still be null, which the callback
        // handles.
        settingsRepository.loadSettings();
        SettingsModel model = settingsRepository.querySettings();
        Map map = new HashMap();
        map.put(userIds[0],model);
        return map;
    }

    @Override
    public Object call() {
        return loadCheckInSettings();
    }
}

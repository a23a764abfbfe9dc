/*
 * Loads today's attendance for the logged-in user in the background. It stores the user id on the
 * activity as dateSuffix and removes yesterday's stored preference. It then builds the attendance
 * map from records in today's range. If that map is null or empty, it queries the server for types
 * "1,2" and builds the map again.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.Map;
import java.util.concurrent.Callable;

class LoadAttendanceTask implements Callable {
    final CheckInManagerActivity activity;

    LoadAttendanceTask(CheckInManagerActivity activity) {
        this.activity = activity;
    }

    public Map loadAttendanceMap() {
        final SignDao signDao = new SignDao(CheckInManagerActivity.appContext);
        final String[] userKeys = signDao.getLoginSession();
        // dateSuffix must be set before the preference key below is built, because the key reads
        // it.
        activity.dateSuffix = userKeys[0];
        //获取昨天的日期，清除本地保存的昨天的数据
        String today = DateUtils.formatNow("yyyy-MM-dd");
        // today holds today's yyyy-MM-dd text. One day earlier, plus dateSuffix, forms the key
        // that is removed.
        final String yesterdayDate = DateUtils.addDays(today, -1);
        PrefsUtils.removePref(CheckInManagerActivity.appContext, yesterdayDate + activity.dateSuffix);
        String startTime = DateUtils.getTodayStart();
        String endTime = DateUtils.getTodayEnd();

        // Default in and out times, the same fallbacks CheckInSettingsCallback uses.
        String[] defaultTimes = new String[]{"09:00","18:00"};
        Map attendanceMap = signDao.buildAttendanceMap(userKeys[0], startTime, endTime,defaultTimes);
        if (attendanceMap == null || attendanceMap.isEmpty()) {
            signDao.queryCheckInFromServer(userKeys[0], startTime, endTime, "1,2");
            // The second build can still come back null or empty; the caller receives it
            // unchanged.
            attendanceMap = signDao.buildAttendanceMap(userKeys[0], startTime, endTime, defaultTimes);
        }
        //取出数据
        return attendanceMap;
    }

    @Override
    public Object call() {
        return loadAttendanceMap();
    }
}

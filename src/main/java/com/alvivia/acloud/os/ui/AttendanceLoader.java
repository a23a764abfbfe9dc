/*
 * Loads one day of attendance records for the department chosen in the activity. The department id
 * comes from the selector view's tag. Check-ins are synced for that id over the whole day, and the
 * stored records are then queried.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.SignDao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 加载考勤记录
 */
class AttendanceLoader implements Callable{

    final AttendanceActivity activity;
    private final String date;

    AttendanceLoader(AttendanceActivity activity, String date){
        this.activity = activity;
        this.date = date;
    }

    public Object call(){
        return loadAttendance();
    }
    public List loadAttendance(){
        List lstSigns = null;
        Object tag = activity.deptSelectView.getTag();
        // Returns null when no department is selected or the date is empty, so callers must accept
        // a null list.
        if(tag == null || TextUtils.isEmpty(date)){
            return lstSigns;
        }
        String selectId = tag.toString();
        // The two bounds cover the whole day of the given date string.
        String startTime = date + " 00:00:00";
        String endTime = date + " 23:59:59";
        SignDao signDao = new SignDao(activity);
        // Syncing runs first so that the local query below sees the records just fetched.
        signDao.syncCheckIn(selectId, startTime, endTime, 1, null);
        lstSigns = signDao.queryByOwner(selectId, date, 1);
        return lstSigns;
    }
}

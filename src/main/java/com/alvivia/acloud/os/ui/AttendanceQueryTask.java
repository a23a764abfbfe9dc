/*
 * Builds a month of attendance for the department chosen in the activity. It first fetches
 * check-ins for that month from the server, then builds the result map through SignDao.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Map;
import java.util.concurrent.Callable;

class AttendanceQueryTask implements Callable<Map> {
    private final String date;
    final AttendanceActivity activity;

    AttendanceQueryTask(AttendanceActivity owner, String date) {
        activity = owner;
        this.date = date;
    }

    public Map queryAttendance() {
        // The department id is kept as the tag of the selection view. Without a tag an error
        // message is shown and null is returned.
        final Object idObj = activity.deptSelectView.getTag();
        Map ret = null;
        if (idObj == null) {
            activity.notifier.show(R.string.error_data);
        } else {
            final SignDao signApi = new SignDao(AttendanceActivity.appContext);
            // The start and end of the month holding the given date bound both the server query
            // and the map.
            final String start = DateUtils.getMonthStartTimeOf(date);
            final String end = DateUtils.getMonthEndOf(date);
            // The server query runs before buildAttendanceMap, so the map is built over data that
            // has just been fetched.
            signApi.queryCheckInFromServer(idObj.toString(), start, end, "1,2");
            ret = signApi.buildAttendanceMap(idObj.toString(), start, end, activity.defaultTimes);
        }
        return ret;
    }

    @Override
    public Map call() throws Exception {
        return queryAttendance();
    }
}

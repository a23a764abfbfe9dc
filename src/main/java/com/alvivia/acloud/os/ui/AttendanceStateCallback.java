/*
 * Sets the check-in and check-out buttons of CheckInManagerActivity from a map of Attendance
 * records keyed by day of month. A null or empty map, or no record for today, leaves both buttons
 * enabled. This method only ever enables buttons; a finished check-in or check-out is handed to
 * markSignedIn or markSignedOut with its HH:mm time and status.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.Attendance;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Map;

class AttendanceStateCallback implements ResultCallback {
    final CheckInManagerActivity activity;

    AttendanceStateCallback(CheckInManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        showAttendance((Map) result);
    }

    public void showAttendance(Map result) {
        if (result == null || result.isEmpty()) {
            //默认为可签到
            activity.signInButton.setEnabled(true);
            activity.signOutButton.setEnabled(true);
            return;
        }
        String nowDay = DateUtils.formatNow("yyyy-MM-dd");
        // The key is today's day of month as a plain decimal string with no zero padding. For
        // example, the 5th looks up "5", not "05".
        String dateKey = DateUtils.getDayOfMonth(nowDay) + "";
        Attendance att = (Attendance) result.get(dateKey);
        if (att == null) {
            //默认为可签到
            activity.signInButton.setEnabled(true);
            activity.signOutButton.setEnabled(true);
            return;
        }
        // Check-in and check-out are judged separately, so a record that is checked in but not yet
        // checked out marks the first and enables the second.
        if (att.isCheckIn) {
            //已签到
            String inTime = DateUtils.formatDate(att.inTime, "HH:mm");
            activity.markSignedIn(inTime, att.checkInSta);
        } else {
            activity.signInButton.setEnabled(true);
        }
        if (att.isCheckOut) {
            //已签退
            String outTime = DateUtils.formatDate(att.outTime, "HH:mm");
            activity.markSignedOut(outTime, att.checkOutSta);
        } else {
            activity.signOutButton.setEnabled(true);
        }
    }
}

/*
 * Builds the month calendar once AttendanceQueryTask's map of check-in data arrives. The header
 * shows the month of the date that was asked for, and a new CheckCalendarAdapter replaces the
 * grid's adapter on each load.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.calendar.CheckCalendarAdapter;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Map;

class AttendanceCalendarCallback implements ResultCallback {
  final AttendanceActivity activity;
  private final String date;

  AttendanceCalendarCallback(AttendanceActivity activity, String date) {
    this.activity = activity;
    this.date = date;
  }
  
  @Override
  public void onResult(Object result) {
    buildCalendar((Map)result);
  }
  
  public void buildCalendar(Map attend) {
    // The date must be yyyy-MM-dd. Splitting it on "-" gives year, month and day in that order,
    // and a date with fewer than three parts would throw ArrayIndexOutOfBoundsException here.
    String[] dates = date.split("-");
    int year = HtmlTextUtils.parseIntOrZero(dates[0]);
    int month = HtmlTextUtils.parseIntOrZero(dates[1]);
    int day = HtmlTextUtils.parseIntOrZero(dates[2]);
    activity.dateView.setText(DateUtils.formatDate(date, "yyyy年MM月"));
    // The header's text is only the formatted year and month, so the full date is kept as its tag.
    activity.dateView.setTag(date);
    activity.calendarAdapter = new CheckCalendarAdapter(activity,
                        activity.getResources(),
                        attend,
                        year,
                        month,
                        day);
    // The day is marked as selected before the adapter goes on the grid, so the first draw already
    // highlights it.
    activity.calendarAdapter.setSelectedDate(date);
    activity.calendarView.setAdapter(activity.calendarAdapter);
  }
}

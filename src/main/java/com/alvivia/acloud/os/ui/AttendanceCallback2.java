package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.calendar.CheckCalendarAdapter;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Map;

class AttendanceCallback2 implements ResultCallback {
  final AttendanceActivity a;
  private final String date;

  AttendanceCallback2(AttendanceActivity attendanceactivity, String s) {
    this.a = attendanceactivity;
    this.date = s;
  }
  
  @Override
  public void onResult(Object obj) {
    buildCalendar((Map)obj);
  }
  
  public void buildCalendar(Map attend) {
    // date needs three '-' separated parts in year-month-day order. The month number is not
    // shifted.
    String[] dates = date.split("-");
    int year = HtmlTextUtils.parseIntOrZero(dates[0]);
    int month = HtmlTextUtils.parseIntOrZero(dates[1]);
    int day = HtmlTextUtils.parseIntOrZero(dates[2]);
    a.dateView.setText(DateUtils.formatDate(date, "yyyy年MM月"));
    // The tag keeps the full date string behind the month label.
    a.dateView.setTag(date);
    // A new adapter is built for each result rather than updating the old one.
    a.calendarAdapter = new CheckCalendarAdapter(a,
                        a.getResources(),
                        attend,
                        year,
                        month,
                        day);
    a.calendarAdapter.setSelectedDate(date);
    a.calendarView.setAdapter(a.calendarAdapter);
  }
}

/*
 * Receives the visit map loaded for a date and rebuilds the calendar grid around it. It splits the
 * date into year, month and day. It shows the formatted month in the activity's date view, with
 * the raw date as its tag. It installs a new CalendarAdapter with that date selected and clears
 * the detail list under the grid.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.CalendarAdapter;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Map;

/**
 * 绑定考察列表到GridView
 */
class VisitListBinder implements ResultCallback{

    final VisitListActivity activity;
    private final String date;

    VisitListBinder(VisitListActivity activity, String date){
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onResult(Object result){
        bindVisits((Map)result);
    }

    public void bindVisits(Map visitMap){
        // The date must have at least three dash-separated parts, as in yyyy-MM-dd; a part that
        // does not parse becomes 0.
        String[] dateArr = date.split("-");
        int year = HtmlTextUtils.parseIntOrZero(dateArr[0]);
        int month = HtmlTextUtils.parseIntOrZero(dateArr[1]);
        int day = HtmlTextUtils.parseIntOrZero(dateArr[2]);
        activity.dateView.setText(DateUtils.formatDate(date, "yyyy年MM月"));
        // The raw date is kept as the tag so later code can read the shown month back without
        // reparsing the label.
        activity.dateView.setTag(date);

        activity.calendarAdapter = new CalendarAdapter(activity, activity.getResources(), visitMap, year, month, day);
        activity.calendarAdapter.setSelectedDate(date);

        activity.attendanceGrid.setAdapter(activity.calendarAdapter);

        // The divider is hidden and the list adapter cleared because no day's entries are shown
        // yet after a rebind.
        UiUtils.hideView(activity.dividerView);
        activity.attendanceList.setAdapter(null);
    }
}

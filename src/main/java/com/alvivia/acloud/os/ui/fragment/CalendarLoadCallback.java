/*
 * Rebuilds the month calendar once a SyncRecordCallable has finished. It splits the current
 * yyyy-MM-dd date into year, month and day and installs a new CalendarAdapter for that user in the
 * fragment's grid. It then stores the range ends and the date as view tags, which the arrow clicks
 * and later refreshes read, and redraws the header text.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.res.Resources;

import com.alvivia.acloud.os.ui.calendar.CalendarAdapter;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 加载日历控件数据
 */
class CalendarLoadCallback implements ResultCallback {
	final WaitFragment fragment;
	private final String curDate;
	private final String curUserId;
	private final String startDate;
	private final String endDate;

	CalendarLoadCallback(WaitFragment fragment, String curDate, String curUserId, String startDate, String endDate) {
		this.fragment = fragment;
		this.curDate = curDate;
		this.curUserId = curUserId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public void onResult(Object result) {
		showCalendar((Void)result);
	}
	
	public void showCalendar(Void result) {
		Resources res = fragment.getActivity().getResources();
		// Expects three dash-separated parts. A part that is not numeric becomes 0 through
		// parseIntOrZero.
		String[] dateParts = curDate.split("-");
		int y = HtmlTextUtils.parseIntOrZero(dateParts[0]);
		int m = HtmlTextUtils.parseIntOrZero(dateParts[1]);
		int d = HtmlTextUtils.parseIntOrZero(dateParts[2]);
		fragment.calendarAdapter = new CalendarAdapter(fragment.getActivity(), res, 0, 0, y, m, d, curUserId);
		fragment.calendarGrid.setAdapter(fragment.calendarAdapter);
		fragment.calendarLeftArrow.setTag(startDate);
		fragment.calendarRightArrow.setTag(endDate);
		fragment.calendarText.setTag(curDate);
		fragment.renderDate(fragment.calendarText, curDate, 0);
	}

}

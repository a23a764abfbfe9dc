package com.alvivia.acloud.os.ui.fragment;

import android.content.res.Resources;

import com.alvivia.acloud.os.ui.calendar.CalendarAdapter;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 加载日历控件数据
 */
class CalendarLoadCallback implements ResultCallback {
	final WaitFragment fragment2;
	private final String curDate;
	private final String curUserId;
	private final String startDate;
	private final String endDate;

	CalendarLoadCallback(WaitFragment fragment2, String curDate, String curUserId, String startDate, String endDate) {
		this.fragment2 = fragment2;
		this.curDate = curDate;
		this.curUserId = curUserId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public void onResult(Object result) {
		// The result is not used. The background step only syncs data.
		showCalendar((Void)result);
	}
	
	public void showCalendar(Void result) {
		Resources res = fragment2.getActivity().getResources();
		// curDate must be "y-M-d", and parts that do not parse become 0.
		String[] ds = curDate.split("-");
		int y = HtmlTextUtils.parseIntOrZero(ds[0]);
		int m = HtmlTextUtils.parseIntOrZero(ds[1]);
		int d = HtmlTextUtils.parseIntOrZero(ds[2]);
		fragment2.calendarAdapter = new CalendarAdapter(fragment2.getActivity(), res, 0, 0, y, m, d, curUserId);
		fragment2.calendarGrid.setAdapter(fragment2.calendarAdapter);
		// The arrows step from these month bounds on the next click.
		fragment2.calendarLeftArrow.setTag(startDate);
		fragment2.calendarRightArrow.setTag(endDate);
		// onActivityResult reloads the calendar from this tag.
		fragment2.calendarText.setTag(curDate);
		fragment2.renderDate(fragment2.calendarText, curDate, 0);
	}

}

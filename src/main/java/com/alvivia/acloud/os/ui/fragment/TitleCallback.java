/*
 * Receives the week title from WeekSyncCallable and rebuilds the week view. The header shows the
 * year and month of the first date, followed by the title in brackets. A new WeekGridAdapter is
 * built for the week's dates, and the tags that the arrows and later refreshes read are set.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.ui.adapter.WeekGridAdapter;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 周标题回调事件
 * 
 */
class TitleCallback implements ResultCallback {
	final WaitFragment fragment;
	private final String[] weekDates;
	private final String curUserId;
	private final String curDate;

	TitleCallback(WaitFragment fragment, String[] weekDates, String curUserId, String curDate) {
		this.fragment = fragment;
		this.weekDates = weekDates;
		this.curUserId = curUserId;
		this.curDate = curDate;
	}

	@Override
	public void onResult(Object result) {
		showTitle((String)result);
	}
	
	public void showTitle(String title) {
		fragment.weekContent.setText(new StringBuilder(String.valueOf(DateUtils.formatDate(weekDates[0], "y年M月"))).append("(").append(title).append(")").toString());
		fragment.weekAdapter = new WeekGridAdapter(fragment.getActivity(), weekDates, curUserId);
		fragment.weekGrid.setAdapter(fragment.weekAdapter);
		// The arrow tags hold the first and last dates, and the fragment's onClick moves them by
		// seven days.
		fragment.leftArrow.setTag(weekDates[0]);
		fragment.rightArrow.setTag(weekDates[6]);
		fragment.weekContent.setTag(curDate);
	}
}

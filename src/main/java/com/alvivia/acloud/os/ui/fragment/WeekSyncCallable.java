/*
 * Runs in the background for the week view. Unless silent, and only with network, it fetches
 * reminder counts for the user from the first to the seventh date. It always returns a title built
 * from the week-of-year number of the first date with R.string.year_week, and TitleCallback shows
 * it.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.concurrent.Callable;

/**
 * 同步日历
 * 
 */
class WeekSyncCallable implements Callable<String> {
	final WaitFragment fragment;
	private final boolean silent;//静默加载
	private final String curUserId;
	private final String[] weekDates;

	WeekSyncCallable(WaitFragment fragment, boolean silent, String curUserId, String[] weekDates) {
		this.fragment = fragment;
		this.silent = silent;
		this.curUserId = curUserId;
		this.weekDates = weekDates;
	}

	public String syncWeek() {
		WarnDao warnDao = new WarnDao(fragment.appContext);
		if(!silent) {//不是静默加载的时候进行同步
			if(warnDao.isNetworkAvailable()) {
				warnDao.fetchWarnCount(curUserId, weekDates[0], weekDates[6], 5, "", null);
			}
		}
		int curWeek = DateUtils.getWeekOfYear(weekDates[0]);
		return fragment.appContext.getResources().getString(R.string.year_week, curWeek);
	}

	@Override
	public String call() throws Exception {
		return syncWeek();
	}
}

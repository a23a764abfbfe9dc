/*
 * Runs in the background before the month calendar is shown. Unless silent, and only with network,
 * it fetches reminder counts for the user between the start and end dates. It always returns null,
 * which CalendarLoadCallback ignores.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.WarnDao;

import java.util.concurrent.Callable;

/**
 * 执行同步操作记录
 * 
 */
class SyncRecordCallable implements Callable<Void> {
	final WaitFragment fragment;
	private final boolean silent;
	private final String curUserId;
	private final String startDate;
	private final String endDate;

	SyncRecordCallable(WaitFragment fragment, boolean silent, String curUserId, String startDate, String endDate) {
		this.fragment = fragment;
		this.silent = silent;
		this.curUserId = curUserId;
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	public Void syncRecord() {
		// Silent loads come from onActivityResult and only redraw from local data.
		if(!silent) {
			WarnDao warnDao = new WarnDao(fragment.appContext);
			if(warnDao.isNetworkAvailable()) {//有网络时同步到本地
				warnDao.fetchWarnCount(curUserId, startDate, endDate, 1, "1", null);
			}	
		}
		return null;
	}

	@Override
	public Void call() throws Exception {
		return syncRecord();
	}	
}

/*
 * Returns a cursor over the first page of reminders for the account id held in waitText's tag, and
 * runs as a background query. Non-silent runs first decide whether to fetch from the server. After
 * a fetch they query again so the cursor includes the fetched rows, and CursorResultCallback then
 * shows it.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.WarnDao;

import java.util.concurrent.Callable;

/**
 * 执行查询提醒列表Cursor
 * 
 */
class CursorQueryCallable implements Callable<Cursor> {
	final WaitFragment fragment;
	private final boolean silent;
	private final boolean fromCache;

	CursorQueryCallable(WaitFragment fragment, boolean silent, boolean fromCache) {
		this.fragment = fragment;
		this.silent = silent;
		this.fromCache = fromCache;
	}

	public Cursor queryCursor() {
		Cursor cursor = null;
		WarnDao warnDao = new WarnDao(fragment.appContext);
		String curAccId = fragment.waitText.getTag().toString();
		int curPage = fragment.searchModel.getNextPage();
		if (silent) {
			cursor = warnDao.queryWarnPage(curAccId, null, 1, true);
		} else {
			cursor = warnDao.queryWarnPage(curAccId, null, 1, true);
			boolean remote = true;
			if (cursor == null || cursor.getCount() == 0) {
				remote = true;
			} else {
				// 首次加载且本地已有数据时，直接使用本地数据
				remote = !(fragment.waitListAdapter == null && fromCache);
				// When local rows are reused, a row count that is a multiple of ten is taken as
				// whole pages. For example, 30 rows set the current page to 3 and the load count
				// to 10.
				if (!remote) {
					int count = cursor.getCount();
					if (count % 10 == 0) {
						fragment.searchModel.setCurpage(count / 10);
						fragment.searchModel.setLoadCount(10);
					}
				}
			}			
			//有网络时才能进行处理
			if (warnDao.isNetworkAvailable() && remote) {
				warnDao.fetchWarnPeriod(curAccId, "1901-01-31 00:00:00", "2048-12-31 23:59:59", curPage, fromCache, new NetworkErrorCallback(this));
				// The earlier cursor is closed before a fresh query over the updated table
				// replaces it.
				if (cursor != null) {
					cursor.close();
				}
				cursor = warnDao.queryWarnPage(curAccId, null, 1, true);
			}
			// NetworkErrorCallback sets needReload when the fetch reports no error. Clearing it
			// here means the total count is applied only once.
			if (fragment.needReload) {
				fragment.needReload = false;
				fragment.searchModel.setLoadCount(warnDao.totalCount);
			}
		}
		return cursor;
	}

	@Override
	public Cursor call() throws Exception {
		return queryCursor();
	}	
}

/*
 * Runs a full sync, then shows a success or failure toast; the outcome is judged by
 * SyncHelper.syncEnabled as read after syncAll returns.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

/**
 * 表示一个同步任务
 * 
 */
class SyncTask implements Callable<Void> {
	final DiscoverActivity activity;

	SyncTask(DiscoverActivity activity) {
		this.activity = activity;
	}

	public Void syncData() {
		SyncHelper.syncAll(DiscoverActivity.appContext);
		if (SyncHelper.syncEnabled) {
			activity.toaster.show(R.string.sync_complate);
		} else {
			activity.toaster.show(R.string.sync_fail);
		}
		return null;
	}

	@Override
	public Void call() {
		return syncData();
	}
}

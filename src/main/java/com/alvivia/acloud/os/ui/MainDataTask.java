package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

/**
 * Syncs all data with the server, then tells the screen's handler (message 3) that it is done.
 */
class MainDataTask implements Callable<Void> {
	final MainActivity activity;

	MainDataTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Void call() {
		try {
			SyncHelper.syncAll(activity.appContext);
		} finally {
			activity.mainHandler.sendEmptyMessage(3);
		}
		return null;
	}
}

package com.alvivia.acloud.os.ui;

import android.app.ProgressDialog;

import com.alvivia.acloud.os.model.BackgroundTask;

/**
 * The tab home screen's task thread (MainSyncThread).
 */
class MainNewSyncThread extends MainSyncThread {

	MainNewSyncThread(MainNewActivity activity, BackgroundTask task, ProgressDialog dialog) {
		super(activity, task, dialog);
	}
}

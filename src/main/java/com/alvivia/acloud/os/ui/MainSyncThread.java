package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alvivia.acloud.os.model.BackgroundTask;

/**
 * Runs a task off the main thread and closes its progress dialog when it ends, however it ends.
 */
class MainSyncThread extends Thread {
	final Activity activity;
	private final BackgroundTask task;
	private final ProgressDialog dialog;

	MainSyncThread(Activity activity, BackgroundTask task, ProgressDialog dialog) {
		this.activity = activity;
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			task.execute(dialog);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dialog.dismiss();
		}
	}
}

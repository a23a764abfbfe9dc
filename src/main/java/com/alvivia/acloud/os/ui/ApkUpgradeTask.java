/*
 * The download runs with the dialog passed to execute, so it can report its progress there. The
 * installer is started with the activity only when downloadApk returns a file.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alvivia.acloud.os.model.BackgroundTask;
import com.alvivia.acloud.os.models.UpdataInfo;
import com.alvivia.acloud.os.utils.ApkDownloader;
import com.alvivia.acloud.os.utils.DialogUtils;

import java.io.File;

/**
 * Downloads the new version, its progress on the dialog, and hands it to the installer.
 */
class ApkUpgradeTask implements BackgroundTask {
	final Activity activity;
	private final UpdataInfo info;

	ApkUpgradeTask(Activity activity, UpdataInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void execute(ProgressDialog dialog) throws Exception {
		File file = ApkDownloader.downloadApk(info.url, dialog);
		// A null file skips the install and returns normally, while an exception from the download
		// passes on to the caller of execute.
		if (file != null) {
			DialogUtils.installApk(file, activity);
		}
	}
}

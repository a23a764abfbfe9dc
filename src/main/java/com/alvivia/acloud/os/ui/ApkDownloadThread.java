/*
 * Downloads the update package on its own thread while the given progress dialog is shown, and
 * passes a downloaded file to the installer together with the activity.
 */
package com.alvivia.acloud.os.ui;

import android.app.ProgressDialog;

import com.alvivia.acloud.os.models.UpdataInfo;
import com.alvivia.acloud.os.utils.ApkDownloader;
import com.alvivia.acloud.os.utils.DialogUtils;

import java.io.File;

/**
 * Downloads the update package and hands the file to the installer,
 * closing the progress dialog in every case.
 */
class ApkDownloadThread extends Thread {
	final MainIndexActivity activity;
	private final UpdataInfo info;
	private final ProgressDialog dialog;

	ApkDownloadThread(MainIndexActivity mainActivity, final UpdataInfo updataInfo,
			final ProgressDialog pd) {
		activity=mainActivity;
		info = updataInfo;
		dialog = pd;
	}

	@Override
	public void run() {
		try {
			if (info != null) {
				File file = ApkDownloader.downloadApk(info.url, dialog);
				// The dialog is dismissed on each outcome of run: null info, a null file, a
				// finished download or an exception.
				if (file == null) {
					dialog.dismiss();
				} else {
					dialog.dismiss();
					DialogUtils.installApk(file, activity);
				}
			} else {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
		}
	}
}

/*
 * Downloads the update APK off the UI thread while the progress dialog is showing, and every path
 * dismisses that dialog. A missing updateInfo, a null download or any exception sends the launcher
 * back to its initial state through stateHandler. On success it installs at once when external
 * storage is mounted; otherwise it marks the install as pending and opens the shape screen.
 */
package com.alvivia.acloud.os.ui;

import android.app.ProgressDialog;

import com.alvivia.acloud.os.utils.ApkDownloader;
import com.alvivia.acloud.os.utils.FileUtils;

import java.io.File;

class UpdateDownloadThread extends Thread {

    final LauncherBaseActivity activity;
    private final ProgressDialog progressDialog;

    UpdateDownloadThread(LauncherBaseActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            if (activity.updateInfo == null) {
                progressDialog.dismiss();
                activity.stateHandler.postInitialize();
                return;
            }
            File apkFile = ApkDownloader.downloadApk(activity.updateInfo.url, progressDialog);
            if (apkFile == null) {
                progressDialog.dismiss();
                activity.stateHandler.postInitialize();
            } else {
                progressDialog.dismiss();
                if (FileUtils.isExternalStorageMounted()) {
                    activity.installApk(apkFile);
                    // "false" records that no install is left pending.
                    activity.saveInstallFlag("false");
                } else {
                    // "true" is saved before launchShapeScreen, which finishes the activity, so
                    // the pending install is recorded first.
                    activity.saveInstallFlag("true");
                    activity.launchShapeScreen();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            activity.stateHandler.postInitialize();
        }
    }
}

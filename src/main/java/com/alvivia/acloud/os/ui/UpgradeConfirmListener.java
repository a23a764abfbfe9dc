/*
 * Confirm button of the upgrade prompt: it closes the prompt and starts the APK download with a
 * progress dialog.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class UpgradeConfirmListener implements DialogInterface.OnClickListener {

    final LauncherBaseActivity activity;

    UpgradeConfirmListener(LauncherBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showUpdateProgress();
    }

}

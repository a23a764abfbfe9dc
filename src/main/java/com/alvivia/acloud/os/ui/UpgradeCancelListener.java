/*
 * Cancel button of the upgrade prompt: it closes the prompt and logs in in the background without
 * upgrading.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnClickListener {

    final LauncherBaseActivity activity;

    UpgradeCancelListener(LauncherBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.loginInBackground();
    }

}

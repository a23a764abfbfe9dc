/*
 * Exits the app from the logout dialog, first clearing the shared keepSession flag in
 * InnerParentActivity.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.DialogUtils;

class LogoutClickListener implements View.OnClickListener {

    final LogoutDialogActivity activity;

    LogoutClickListener(LogoutDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InnerParentActivity.keepSession = false;
        DialogUtils.exitApp(activity);
    }

}

/*
 * Starts the logout dialog's re-login: LogoutCallable runs behind a progress dialog and
 * LogoutResultCallback receives its result, with no error callback passed.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

class LogoutLoginClickListener implements View.OnClickListener {

    final LogoutDialogActivity activity;

    LogoutLoginClickListener(LogoutDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.runWithProgress(activity, R.string.nullvalue, R.string.logining,
                new LogoutCallable(this),
                new LogoutResultCallback(this),
                null);
    }

}

/*
 * Handles the reply to a password change on the UI side. A reply that HtmlTextUtils.isHashTagged
 * accepts is shown as a toast as it is; any other reply shows the success message and sends the
 * user to LoginActivity.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ChangePwdCallback implements ResultCallback {
    final ChangePwdActivity activity;

    ChangePwdCallback(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        onPasswordChanged((String) result);
    }

    public void onPasswordChanged(String result) {
        if (HtmlTextUtils.isHashTagged(result))
            activity.toastHelper.show(result);
        else {
            activity.toastHelper.show(R.string.pwd_modify_success);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(activity,
                    LoginActivity.class);
            activity.startActivity(intent);
            // Finishing removes the password screen, so Back does not return to it from the login
            // screen.
            activity.finish();
        }
    }
}

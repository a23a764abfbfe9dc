/*
 * Success callback that re-enables the quick-register button and finishes the login screen unless
 * the task set stayOnPage, as AccountCheckCallable does on each failure.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class LoginSuccessCallback implements ResultCallback {

    final LoginActivity activity;

    LoginSuccessCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast to Void and is not used.
        onLoginFinished((Void) result);
    }

    public void onLoginFinished(Void result) {
        if (activity.speedyRegisterButton != null) {
            activity.speedyRegisterButton.setEnabled(true);
        }

        if (!activity.stayOnPage) {
            activity.finish();
        }
    }

}

/*
 * Error callback for the login or register task that re-enables the quick-register button; nothing
 * happens when the activity has no such button.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class LoginErrorCallback implements ResultCallback {

    final LoginActivity activity;

    LoginErrorCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public void onLoginFailed(Exception error) {
        if (activity.speedyRegisterButton != null) {
            activity.speedyRegisterButton.setEnabled(true);
        }
    }

    @Override
    public void onResult(Object e) {
        // The result is cast to Exception, so the task must report its error as one.
        onLoginFailed((Exception) e);
    }

}

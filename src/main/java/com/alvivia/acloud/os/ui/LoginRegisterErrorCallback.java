/*
 * Re-enables the quick register button after the registration task fails, and prints the failure's
 * stack trace.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class LoginRegisterErrorCallback implements ResultCallback {

    final LoginClickListener listener;

    LoginRegisterErrorCallback(LoginClickListener listener) {
        this.listener = listener;
    }

    public void onRegisterFailure(Exception error) {
        if (listener.activity.speedyRegisterButton != null) {
            listener.activity.speedyRegisterButton.setEnabled(true);
        }
        error.printStackTrace();
    }

    @Override
    public void onResult(Object result) {
        // The result must be an Exception; anything else throws ClassCastException here.
        onRegisterFailure((Exception) result);
    }

}

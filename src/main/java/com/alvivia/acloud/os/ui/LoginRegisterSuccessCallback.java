/*
 * Re-enables the quick register button once the registration task has returned; the Void result
 * carries nothing.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class LoginRegisterSuccessCallback implements ResultCallback {

    final LoginClickListener listener;

    LoginRegisterSuccessCallback(LoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        enableRegisterButton((Void) result);
    }

    public void enableRegisterButton(Void registerResult) {
        // The null check keeps the callback from failing when the button field is unset.
        if (listener.activity.speedyRegisterButton != null) {
            listener.activity.speedyRegisterButton.setEnabled(true);
        }
    }

}

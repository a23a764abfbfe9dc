package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class RegisterErrorCallback2 implements ResultCallback {

    final LoginClickListener listener;

    RegisterErrorCallback2(LoginClickListener listener) {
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
        onRegisterFailure((Exception) result);
    }

}

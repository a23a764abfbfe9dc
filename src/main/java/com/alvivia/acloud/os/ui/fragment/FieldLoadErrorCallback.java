/*
 * Failure handler for the field fetch started by FieldFragment. It casts the result to an
 * Exception and only prints its stack trace; no cursor load follows.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class FieldLoadErrorCallback implements ResultCallback {
    final FieldFragment fragment;

    FieldLoadErrorCallback(FieldFragment fragment) {
        this.fragment = fragment;
    }

    public void onError(Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public void onResult(Object result) {
        onError((Exception) result);
    }
}

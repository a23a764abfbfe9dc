package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Expects an Exception as the result. It only prints the stack trace and shows the user nothing.
 */
class ErrorLogCallbackB implements ResultCallback {
    final ContentFragment fragment;

    ErrorLogCallbackB(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    public void logError(Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onResult(Object result) {
        logError((Exception) result);
    }
}

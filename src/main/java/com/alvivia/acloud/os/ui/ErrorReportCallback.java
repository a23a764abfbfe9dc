/*
 * Result callback that expects an Exception and prints its stack trace; a result of any other type
 * throws ClassCastException.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/** Prints the exception handed to this callback */
class ErrorReportCallback implements ResultCallback {
    ErrorReportCallback(CustomerMainActivity activity) {
        this.activity = activity;
    }

    public void reportError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onResult(Object obj) {
        reportError((Exception)obj);
    }

    final CustomerMainActivity activity;
}

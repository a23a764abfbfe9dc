/*
 * Receives an Exception as its result and prints its stack trace; a non-Exception result makes the
 * cast in onResult throw.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DetailStackTraceCallback implements ResultCallback {
    final DetailActivity activity;

    DetailStackTraceCallback(DetailActivity activity) {
        this.activity = activity;
    }

    public void logError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onResult(Object result) {
        logError((Exception) result);
    }
}

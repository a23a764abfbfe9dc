/*
 * Receives a failed week-load result, casts it to an Exception and prints its stack trace; a
 * result of any other type throws ClassCastException.
 */
package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class WeekErrorCallback implements ResultCallback {
    final WeekGridAdapter adapter;

    WeekErrorCallback(WeekGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void onError(Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onResult(Object result) {
        onError((Exception) result);
    }
}

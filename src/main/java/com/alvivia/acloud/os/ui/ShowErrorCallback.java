/*
 * Shows an exception's message through the attendance activity's message handler, prefixed with
 * "##". A null message is shown as "##null", because StringBuilder appends null that way.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ShowErrorCallback implements ResultCallback {

    ShowErrorCallback(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        showError((Exception)result);
    }

    public void showError(Exception exception) {
        activity.messageHandler.show((new StringBuilder("##")).append(exception.getMessage()).toString());
    }

    final AttendanceActivity activity;
}

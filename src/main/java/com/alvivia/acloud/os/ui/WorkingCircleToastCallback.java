/*
 * Shows a message only for results that HtmlTextUtils flags as tagged; any other result, including
 * a successful one, gives no feedback.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class WorkingCircleToastCallback implements ResultCallback {
    final WorkingCircleActivity activity;

    WorkingCircleToastCallback(WorkingCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // The cast requires the result to be a String or null.
        showMessage((String) result);
    }

    public void showMessage(String message) {
        if (HtmlTextUtils.isHashTagged(message)) {
            activity.messageHandler.showMessageText(message);
        }
    }
}

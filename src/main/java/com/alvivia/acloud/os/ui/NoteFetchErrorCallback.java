/*
 * Failure hook for NoteFetchTask's sync. A result that isHashTagged accepts is shown through the
 * detail activity's message handler; any other result is dropped silently.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Failure callback
 */
class NoteFetchErrorCallback implements StringCallback {

    final NoteFetchTask fetchTask;

    NoteFetchErrorCallback(NoteFetchTask task) {
        fetchTask = task;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            fetchTask.detailActivity.messageHandler.showMessage(result);
        }
    }
}

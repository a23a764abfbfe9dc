/*
 * Closes SelectCustomActivity once a background task finishes; the task's result is cast to Void
 * and otherwise ignored.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomFinishCallback implements ResultCallback {
    final SelectCustomActivity activity;

    CustomFinishCallback(SelectCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        onFinished((Void) result);
    }

    public void onFinished(Void result) {
        activity.finish();
    }
}

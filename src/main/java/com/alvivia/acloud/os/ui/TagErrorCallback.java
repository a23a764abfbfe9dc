/*
 * Handles a failed tag load by clearing tagsLoading, so TagWaitThread stops polling even when no
 * cursor arrives. The exception itself is not reported.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TagErrorCallback implements ResultCallback {

    final SelectTagActivity activity;

    TagErrorCallback(SelectTagActivity activity) {
        this.activity = activity;
    }

    public void onError(Exception ex) {
        activity.tagsLoading = false;
    }

    @Override
    public void onResult(Object result) {
        onError((Exception) result);
    }
}

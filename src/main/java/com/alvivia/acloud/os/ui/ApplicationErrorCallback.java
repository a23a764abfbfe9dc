/*
 * Ends ApplicationActivity's list refresh and prints the exception's stack trace when a load
 * fails.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ApplicationErrorCallback implements ResultCallback<Exception> {

    final ApplicationActivity activity;

    ApplicationErrorCallback(ApplicationActivity activity) {
        this.activity = activity;
    }

    public void onLoadError(Exception throwable) {
        // When the activity's listView field is null, ending the refresh is skipped, but the stack
        // trace is still printed.
        if (activity.listView != null) {
            activity.listView.onRefreshComplete();
        }
        throwable.printStackTrace();
    }

    @Override
    public void onResult(Exception result) {
        onLoadError(result);
    }
}

/*
 * On a failed index load, ends typeListView's refresh state so its indicator stops, then prints
 * the exception's stack trace.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class IndexErrorCallback implements ResultCallback<Exception> {

    final IndexActivity activity;

    IndexErrorCallback(IndexActivity activity) {
        this.activity = activity;
    }

    public void onLoadError(Exception throwable) {
        activity.typeListView.onRefreshComplete();
        throwable.printStackTrace();
    }

    @Override
    public void onResult(Exception result) {
        onLoadError(result);
    }
}

/*
 * Error callback for the month load that only ends the list's pull-to-refresh state. It skips this
 * when the list view has not been bound yet.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class LoadFailureCallback implements ResultCallback {
    final WaitFutureFragment fragment;

    LoadFailureCallback(WaitFutureFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadError(Exception ex) {
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
    }

    @Override
    public void onResult(Object result) {
        onLoadError((Exception) result);
    }
}

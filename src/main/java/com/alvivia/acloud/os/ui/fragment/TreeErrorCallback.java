/*
 * Receives the exception from a failed tree load, tells the list its refresh is complete and
 * prints the stack trace; the tree keeps whatever it showed before.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TreeErrorCallback implements ResultCallback {
    final DeptTreeFragment fragment;

    TreeErrorCallback(DeptTreeFragment fragment) {
        this.fragment = fragment;
    }

    public void onTreeLoadError(Exception ex) {
        this.fragment.listView.onRefreshComplete();
        ex.printStackTrace();
    }

    @Override
    public void onResult(Object result) {
        onTreeLoadError((Exception) result);
    }
}

/*
 * Handles a failed custom-list load: it marks the data as loaded with no refresh pending, ends the
 * list's refresh state if the list exists, and prints the stack trace.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomListErrorCallback implements ResultCallback {
    final CustomListFragment fragment;

    CustomListErrorCallback(CustomListFragment fragment) {
        this.fragment = fragment;
    }

    public void onError(Exception e) {
        fragment.needsRefresh = false;
        fragment.dataLoaded = true;
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
        e.printStackTrace();
    }

    @Override
    public void onResult(Object result) {
        onError((Exception) result);
    }
}

/*
 * Handles a failed tag load by printing the exception and telling the list its refresh has
 * finished.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TagErrorCallback implements ResultCallback<Exception> {
    final TagListFragment fragment;

    TagErrorCallback(TagListFragment fragment) {
        this.fragment = fragment;
    }

    private void onError(Exception e) {
        e.printStackTrace();
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onResult(Exception error) {
        onError(error);
    }
}

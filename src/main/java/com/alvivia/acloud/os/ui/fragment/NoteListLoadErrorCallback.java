/*
 * Closes a failed note list load. It marks the list as loaded, clears refreshing and stops the
 * list's refresh indicator, then prints the stack trace.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteListLoadErrorCallback implements ResultCallback<Exception> {
    final NoteListFragment2 fragment;

    NoteListLoadErrorCallback(NoteListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Exception e) {
        fragment.loaded = true;
        fragment.refreshing = false;
        // The check lets the callback run even when no list view exists.
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
        e.printStackTrace();
    }
}

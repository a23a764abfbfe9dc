/*
 * Starts a chat history load with true on each scroll start the list reports. Scroll end and
 * per-scroll updates are ignored, so the load depends only on the start event.
 */
package com.alvivia.acloud.os.ui;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class LoadMoreScrollListener implements ListScrollCallback {
    final ChatActivity activity;

    LoadMoreScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {
        activity.loadChatHistory(true);
    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

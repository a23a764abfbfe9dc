/*
 * Scroll callback for IndexActivity that shows the activity's action dialog when a list scroll
 * starts; per-scroll and scroll-end events are ignored.
 */
package com.alvivia.acloud.os.ui;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class IndexScrollListener implements ListScrollCallback {

    final IndexActivity activity;

    IndexScrollListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {
        // Runs on every scroll start, not only the first one.
        activity.showActionDialog();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollEnd() {

    }
}

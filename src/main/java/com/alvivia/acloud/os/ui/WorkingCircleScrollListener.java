/*
 * Turns list scroll events into loads: reaching the start calls loadList(true) and reaching the
 * end calls loadList(false), while positions in between are ignored.
 */
package com.alvivia.acloud.os.ui;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class WorkingCircleScrollListener implements ListScrollCallback {
    final WorkingCircleActivity activity;

    WorkingCircleScrollListener(WorkingCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {
        activity.loadList(true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollEnd() {
        activity.loadList(false);
    }
}

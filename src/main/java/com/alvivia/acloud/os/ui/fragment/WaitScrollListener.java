/*
 * Connects the wait list's scroll callbacks to WaitFutureFragment: only the start callback acts,
 * by calling refresh, while scroll and end events do nothing, so no further pages load from here.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class WaitScrollListener implements ListScrollCallback {

    @Override
    public void onScrollStart() {
        fragment.refresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollEnd() {
    }

    WaitScrollListener(WaitFutureFragment fragment) {
        this.fragment = fragment;
    }

    final WaitFutureFragment fragment;
}

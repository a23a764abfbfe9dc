/*
 * Reloads the tree from the list's refresh gestures: the start of a pull reloads with a server
 * sync, and the end reloads again from local data only.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class TreeRefreshListener implements ListScrollCallback {
    final DeptTreeFragment fragment;

    TreeRefreshListener(DeptTreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart() {
        this.fragment.loadTree(true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollEnd() {
        this.fragment.loadTree(false);
    }
}

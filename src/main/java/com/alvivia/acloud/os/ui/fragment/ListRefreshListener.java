/*
 * Connects the list's refresh events to loading. A refresh at the top scrolls to the first row and
 * reloads, with the sync check unless a restore left needsRefresh set. An event at the end reloads
 * with the query skipped, which updates only the count.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class ListRefreshListener implements ListScrollCallback {
    final CustomListFragment fragment;

    ListRefreshListener(CustomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart() {
        fragment.listView.setSelection(0);
        if (fragment.needsRefresh) {
            // A pending refresh after restore reloads without sync; a normal pull passes checkSync
            // true.
            fragment.loadData(false, false);
        } else {
            fragment.loadData(true, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollEnd() {
        fragment.loadData(false, true);
    }
}

/*
 * Maps list callbacks for WarnListFragment: the start callback resets the search model to zero and
 * reloads with refresh, the end callback loads without refresh, and scrolling itself is ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class WarnRefreshListener implements ListScrollCallback {

    @Override
    public void onScrollStart() {
        fragment.searchModel.toZero();
        fragment.loadWarnList(true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollEnd() {
        fragment.loadWarnList(false);
    }

    WarnRefreshListener(WarnListFragment fragment) {
        this.fragment = fragment;
    }

    final WarnListFragment fragment;
}

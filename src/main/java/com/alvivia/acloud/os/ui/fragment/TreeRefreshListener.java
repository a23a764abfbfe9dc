package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class TreeRefreshListener implements ListScrollCallback {
    final DeptTreeFragment fragment;

    TreeRefreshListener(DeptTreeFragment paramDept) {
        this.fragment = paramDept;
    }

    @Override
    public void onScrollStart() {
        // Starting a pull syncs from the server.
        this.fragment.loadTree(true);
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onScrollEnd() {
        // Ending a pull reloads local data only.
        this.fragment.loadTree(false);
    }
}

/*
 * Refresh listener for the warn list; only the start of a pull triggers a load, and the other two
 * callbacks do nothing.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class FollowRefreshListener implements ListScrollCallback {
    final CustomWarnFragment fragment;

    FollowRefreshListener(CustomWarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart() {
          // The "_data" argument acts as a first-load marker: the first pull reads false, stores
          // true and loads without forcing a sync, and every later pull loads with forceRefresh
          // true.
          boolean forceRefresh = fragment.getArguments().getBoolean("_data", false);
         if (!forceRefresh) {
             fragment. getArguments().putBoolean("_data", true);
         }
         fragment.loadData(forceRefresh);
    }

    @Override
    public void onScroll(AbsListView listView, int i, int j, int k) {
    }

    @Override
    public void onScrollEnd() {
    }
}

/*
 * Reacts to the follow list's refresh and scroll events: a refresh hides the hint and reloads the
 * list, and scrolling records the first visible position.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;
import com.alvivia.acloud.os.utils.UiUtils;

class FollowListViewListener implements ListScrollCallback {
    final FollowFragment fragment;

    FollowListViewListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart() {
        // "_data" defaults to true. When it was false, it is reset to true, so that load passes
        // false and later loads pass true.
        boolean readable = fragment.getArguments().getBoolean("_data", true);
        if (!readable) {
            fragment.getArguments().putBoolean("_data", true);
        }
        UiUtils.hideView(fragment.customHintLayout);
        fragment.loadFollowList(readable);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!fragment.viewDestroyed)
            fragment.firstVisibleItem = firstVisibleItem;
        View topView;
        // When the first item is visible, the child at index 1 is taken instead of the one at
        // index 0.
        if (firstVisibleItem == 0)
            topView = fragment.listView.getChildAt(1);
        else
            topView = fragment.listView.getChildAt(0);
        if (topView != null)
            topView.getTag();
    }

    @Override
    public void onScrollEnd() {
    }
}

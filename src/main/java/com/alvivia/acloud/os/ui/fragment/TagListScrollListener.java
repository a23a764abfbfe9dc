/*
 * Turns the list's refresh gesture into a tag reload that forces a server sync. The scroll and
 * scroll-end events do nothing.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class TagListScrollListener implements ListScrollCallback {
    final TagListFragment fragment;

    TagListScrollListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onScrollStart() {
        // Passing true makes TagCursorLoader sync whenever the network is available.
        fragment.loadTags(true);
    }
}

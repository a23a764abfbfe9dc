/*
 * Turns list scroll events into note list loads. A pull from the top jumps to the first row and
 * reloads, and reaching the end loads with the second flag set.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class NoteListRefreshListener implements ListScrollCallback {
    final NoteListFragment2 fragment;

    NoteListRefreshListener(NoteListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart() {
        fragment.listView.setSelection(0);
        // While a refresh is running, a pull passes refresh as false, so a second forced refresh
        // is not started.
        if (fragment.refreshing) {
            fragment.loadList(false, false);
        } else {
            fragment.loadList(true, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollEnd() {
        // Only the end of the list passes true as the second argument.
        fragment.loadList(false, true);
    }
}

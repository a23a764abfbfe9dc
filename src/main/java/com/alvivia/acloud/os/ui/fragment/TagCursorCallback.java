/*
 * Binds a newly loaded tag cursor into the fragment's tree view and tells the list that its
 * refresh has finished.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.TreeAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TagCursorCallback implements ResultCallback<Cursor> {
    final TagListFragment fragment;

    TagCursorCallback(TagListFragment fragment) {
        this.fragment = fragment;
    }

    private void bindCursor(Cursor cursor) {
        fragment.treeView.setExpandLevel(1);
        // The adapter is created once, with the fragment's type. Later loads only swap its cursor,
        // and expand level 1 is applied again on every load.
        if (fragment.adapter == null) {
            fragment.adapter = new TreeAdapter(cursor, null, fragment.type);
        } else {
            fragment.adapter.setCursor(cursor);
        }
        fragment.treeView.setMultTreeAdapter(fragment.adapter);
        // TagErrorCallback makes the same call, so the refresh is completed on success and on
        // failure.
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onResult(Cursor cursor) {
        bindCursor(cursor);
    }
}

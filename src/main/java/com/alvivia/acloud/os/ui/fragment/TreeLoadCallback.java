/*
 * Binds a loaded department cursor to the tree view, sets the admin flag and the expand level, and
 * then ends the list's refresh.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.DeptTreeAdapter;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TreeLoadCallback implements ResultCallback {
    final DeptTreeFragment fragment;

    TreeLoadCallback(DeptTreeFragment fragment) {
        this.fragment = fragment;
    }

    public void bindTree(Cursor cursor) {
        // The adapter is created on the first load and only handed the new cursor afterwards, so
        // the tree view keeps the same adapter across reloads.
        if (this.fragment.treeAdapter == null) {
            this.fragment.treeAdapter = new DeptTreeAdapter(cursor);
        } else {
            this.fragment.treeAdapter.setCursor(cursor);
        }
        // ownerId was written by LoadTreeTask before it returned this cursor, so the admin flag
        // follows the current login session.
        this.fragment.treeView
                .setAdmin(HtmlTextUtils.endsWithTripleZero(fragment.ownerId));
        this.fragment.treeView.setExpandLevel(1);
        this.fragment.treeView.setMultTreeAdapter(this.fragment.treeAdapter);
        this.fragment.listView.onRefreshComplete();
    }

    @Override
    public void onResult(Object result) {
        bindTree((Cursor) result);
    }
}

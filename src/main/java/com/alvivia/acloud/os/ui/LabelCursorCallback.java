/*
 * Shows a tag cursor in SelectLabelActivity's tree view. Each time, it builds a fresh
 * TagSelectAdapter from the cursor, the selection key and the activity's type, and expands the
 * tree to level 1.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.TagSelectAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class LabelCursorCallback implements ResultCallback {
    final SelectLabelActivity activity;
    private final String key;

    LabelCursorCallback(SelectLabelActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void bindTree(Cursor cursor) {
        activity.adapter = new TagSelectAdapter(cursor, key, activity.type);
        activity.treeView.setExpandLevel(1);
        activity.treeView.setMultTreeAdapter(activity.adapter);
    }

    @Override
    public void onResult(Object result) {
        bindTree((Cursor) result);
    }
}

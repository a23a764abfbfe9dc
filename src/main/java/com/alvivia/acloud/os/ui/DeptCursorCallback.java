/*
 * Shows a department cursor in SelectDeptActivity's tree view. It creates the adapter with the
 * selection key on the first delivery and replaces its cursor on later ones.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.DeptSelectAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DeptCursorCallback implements ResultCallback {
    final SelectDeptActivity activity;
    private final String key;

    DeptCursorCallback(SelectDeptActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void bindTree(Cursor cursor) {
        if (activity.adapter == null) {
            activity.adapter = new DeptSelectAdapter(cursor, key);
        } else {
            activity.adapter.setCursor(cursor);
        }
        // The expand level and adapter are set on every delivery, including reloads that reuse the
        // existing adapter.
        activity.treeView.setExpandLevel(1);
        activity.treeView.setMultTreeAdapter(activity.adapter);
    }

    @Override
    public void onResult(Object result) {
        bindTree((Cursor) result);
    }
}

/*
 * Binds a Cursor result to DeptSessionActivity's tree view and keeps one RootTreeAdapter in
 * activity.deptAdapter across results.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.RootTreeAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DeptSessionCursorCallback implements ResultCallback {
    final DeptSessionActivity activity;

    DeptSessionCursorCallback(DeptSessionActivity activity) {
        this.activity = activity;
    }

    public void updateAdapter(Cursor cursor) {
        if (activity.deptAdapter == null) {
            activity.deptAdapter = new RootTreeAdapter(cursor);
        } else {
            activity.deptAdapter.setCursor(cursor);
        }
        activity.deptTree.setMultTreeAdapter(activity.deptAdapter);
    }

    @Override
    public void onResult(Object result) {
        updateAdapter((Cursor) result);
    }
}

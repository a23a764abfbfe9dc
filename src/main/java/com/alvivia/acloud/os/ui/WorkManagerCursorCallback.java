/*
 * Binds the loaded type cursor to the work-manager list. It creates a TypeCursorAdapter wired to a
 * WorkManagerCheckListener, turns edit mode off and installs the adapter on the list view.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.TypeCursorAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class WorkManagerCursorCallback implements ResultCallback {
    final WorkManagerActivity activity;

    WorkManagerCursorCallback(WorkManagerActivity activity) {
        this.activity = activity;
    }

    public void bindCursor(Cursor cursor) {
        // A new adapter is created on every result instead of swapping the cursor in an existing
        // one.
        activity.adapter = new TypeCursorAdapter(activity, cursor, new WorkManagerCheckListener(this));

        activity.adapter.setEditMode(false);
        activity.listView.setAdapter(activity.adapter);
    }

    @Override
    public void onResult(Object result) {
        bindCursor((Cursor) result);
    }
}

/*
 * Binds each loaded circle cursor to the activity's refreshable list and ends the refresh
 * indicator. On the first non-null cursor it also builds the WorkCircleAdapter for the current
 * user. It then attaches a WorkingCircleItemListener, which reaches back to the activity through
 * this callback.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.WorkCircleAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class WorkingCircleCursorCallback implements ResultCallback {
    final WorkingCircleActivity activity;

    WorkingCircleCursorCallback(WorkingCircleActivity activity) {
        this.activity = activity;
    }

    public void bindCursor(Cursor cursor) {
        // The adapter is created once, on the first non-null cursor. Later cursors replace the
        // adapter's cursor.
        if (activity.adapter == null && cursor != null) {
            activity.adapter = new WorkCircleAdapter(activity, cursor, activity.listView, activity.currentName);
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.setActionListener(new WorkingCircleItemListener(this));
        } else if (cursor != null) {
            activity.adapter.changeCursor(cursor);
        }
        // Runs for a null result too, so a load that returned null still stops the refresh
        // indicator.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onResult(Object result) {
        bindCursor((Cursor) result);
    }
}

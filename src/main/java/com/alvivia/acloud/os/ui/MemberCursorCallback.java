/*
 * Binds the department cursor to SelectMemberActivity's tree, creating the adapter once and
 * swapping its cursor on later deliveries.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.SelectMemberAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class MemberCursorCallback implements ResultCallback {
    final SelectMemberActivity activity;

    MemberCursorCallback(SelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        bindCursor((Cursor) result);
    }

    public void bindCursor(Cursor cursor) {
        if (activity.adapter == null) {
            activity.adapter = new SelectMemberAdapter(cursor);
        } else {
            activity.adapter.setCursor(cursor);
        }
        // Checked items are reapplied from selectedMembers on every delivery, so a reload keeps
        // the current choices.
        activity.adapter.setCheckedItems(activity.selectedMembers);
        activity.treeView.setExpandLevel(1);
        activity.treeView.setMultTreeAdapter(activity.adapter);
    }
}

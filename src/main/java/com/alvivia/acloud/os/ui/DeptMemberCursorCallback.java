/*
 * Result callback that shows a department member cursor in memberList. It creates a
 * UserHeaderAdapter on the first result and swaps later cursors into it. DeptMemberSearchCallback
 * uses the same memberAdapter field, so whichever runs first creates the adapter.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.UserHeaderAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/** Sets up the UserHeaderAdapter for the department member list */
class DeptMemberCursorCallback implements ResultCallback {
    DeptMemberCursorCallback(DeptMemberActivity activity) {
        this.activity = activity;
    }

    public void bindMemberCursor(Cursor cursor) {
        if (activity.memberAdapter == null) {
            activity.memberAdapter = new UserHeaderAdapter(activity, activity.memberList, cursor);
            activity.memberList.setAdapter(activity.memberAdapter);
        } else {
            activity.memberAdapter.changeCursor(cursor);
            activity.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(Object obj) {
        // The result must be a Cursor; anything else throws ClassCastException.
        bindMemberCursor((Cursor)obj);
    }

    final DeptMemberActivity activity;
}

/*
 * Result callback that shows search results in memberList, using the same memberAdapter field as
 * DeptMemberCursorCallback. It creates the adapter if no earlier load has done so; otherwise it
 * swaps the cursor in.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.UserHeaderAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/** Refreshes the UserHeaderAdapter with the search cursor result */
class DeptMemberSearchCallback implements ResultCallback {
    DeptMemberSearchCallback(DeptMemberActivity activity) {
        this.activity = activity;
    }

    public void bindSearchCursor(Cursor cursor) {
        if (activity.memberAdapter == null) {
            activity.memberAdapter = new UserHeaderAdapter(activity, activity.memberList, cursor);
            activity.memberList.setAdapter(activity.memberAdapter);
        } else {
            // Swapping the cursor keeps the same adapter instance across searches instead of
            // building a new one.
            activity.memberAdapter.changeCursor(cursor);
            activity.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(Object obj) {
        bindSearchCursor((Cursor)obj);
    }

    final DeptMemberActivity activity;
}

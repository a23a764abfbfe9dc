/*
 * Binds the friends cursor to the group launch activity's list. The new FriendAdapter is stored in
 * contactAdapter, where BuildSearchKeysTask reads the selection.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.FriendAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/* package */ class FriendsCursorCallback implements ResultCallback {
    final GroupLaunchActivity activity;

    FriendsCursorCallback(GroupLaunchActivity activity) {
        this.activity = activity;
    }

    public void bindFriends(Cursor cursor) {
        // The header is added only when none is present, so binding again after a search does not
        // add a second header.
        if (activity.listView.getHeaderViewsCount() == 0) {
            activity.listView.addHeaderView(activity.headerView);
        }

        activity.contactAdapter = new FriendAdapter(activity, cursor, activity.listView);
        activity.listView.setAdapter(activity.contactAdapter);
    }

    @Override
    public void onResult(Object result) {
        bindFriends((Cursor) result);
    }
}

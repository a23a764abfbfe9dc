/*
 * Puts a list result into AddFriendActivity's list view. onResult casts the result to List, and
 * showFriends hides the empty view only when the list has entries. It then builds a new
 * FriendSearchAdapter whose dialog listener holds this callback.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.FriendSearchAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class AddFriendListCallback implements ResultCallback {
    final AddFriendActivity activity;

    AddFriendListCallback(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        showFriends((List) result);
    }

    public void showFriends(List friends) {
        if (friends != null && !friends.isEmpty()) {
            activity.hideEmptyView();
        }
        // A new adapter replaces activity.adapter on every call, including for a null or empty
        // list, so earlier rows are always dropped.
        activity.adapter = new FriendSearchAdapter(activity, friends, activity.listView, new AddFriendDialogListener(this));
        activity.listView.setAdapter(activity.adapter);
    }
}

/*
 * Background work behind the send button of a search row. call builds a FriendModel holding only
 * the chosen id and org, hands it to FriendBiz.addFriend with the app context, and returns the
 * String that addFriend replies; runTaskWithProgress passes that String to InviteResultCallback.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.FriendBiz;
import com.alvivia.acloud.os.models.FriendModel;

import java.util.concurrent.Callable;

class AddFriendRequestTask implements Callable {

    final AddFriendActivity activity;

    AddFriendRequestTask(AddFriendActivity activity, final String id, final String org) {
        this.activity = activity;
        friendOrg = org;
        friendId = id;
    }

    private final String friendId;

    private final String friendOrg;

    String addFriend() {
        FriendBiz biz = new FriendBiz(AddFriendActivity.appContext);
        FriendModel friend = new FriendModel();
        friend.friendId = friendId;
        friend.friendOrg = friendOrg;
        return biz.addFriend(friend);
    }

    public Object call() {
        return addFriend();
    }

}

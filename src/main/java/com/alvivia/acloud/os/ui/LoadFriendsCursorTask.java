/*
 * Returns the cursor from FriendBiz.getTopFriends as a Callable result. The cursor is not closed
 * here, so whoever binds it is responsible for it.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.FriendBiz;

import java.util.concurrent.Callable;

/* package */ class LoadFriendsCursorTask implements Callable {
    final GroupLaunchActivity activity;

    LoadFriendsCursorTask(GroupLaunchActivity activity) {
        this.activity = activity;
    }

    public Cursor loadFriends() {
        return new FriendBiz(activity).getTopFriends();
    }

    @Override
    public Object call() {
        return loadFriends();
    }
}

/*
 * Callable that first syncs friends through FriendBiz and only then queries them sorted by name.
 * The returned Cursor therefore reflects the sync.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.FriendBiz;

import java.util.concurrent.Callable;

class FriendListLoadTask implements Callable {

	final FriendListActivity activity;
	
	FriendListLoadTask(FriendListActivity activity) {
		this.activity = activity;
	}
	
	public Cursor loadFriends() {
        FriendBiz friendBiz = new FriendBiz(activity);
        friendBiz.syncFriends();
		final Cursor cursor = friendBiz.getFriendsSortedByName();
        return cursor;
	}
	
	@Override
	public Object call() {
		return loadFriends();
	};
}

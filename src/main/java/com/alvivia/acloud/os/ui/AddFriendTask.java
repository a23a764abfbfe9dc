/*
 * Callable that syncs friends through a FriendBiz built on the activity, yielding null when
 * invoked.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.FriendBiz;

import java.util.concurrent.Callable;

class AddFriendTask implements Callable {

	final AddFriendActivity activity;

	AddFriendTask(AddFriendActivity activity) {
		this.activity = activity;
	}

	public Void doIt() {
		FriendBiz dao = new FriendBiz(activity);
		dao.syncFriends();
		return null;
	}

	@Override
	public Object call() {
		return doIt();
	}

}

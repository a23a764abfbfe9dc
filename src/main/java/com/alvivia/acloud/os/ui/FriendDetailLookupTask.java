/*
 * Callable that starts a chat with the one member given by the activity's intent item id. It
 * returns the string from ChatHelper.createChatWith.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatHelper;

import java.util.concurrent.Callable;

class FriendDetailLookupTask implements Callable {

	final FriendDetailActivity activity;

	FriendDetailLookupTask(FriendDetailActivity activity) {
		this.activity = activity;
	}

	public String lookupFriendName() {
		String itemId = activity.getIntentItemId();
		String[] members = { itemId };
		return ChatHelper.createChatWith(activity, members);
	}

	@Override
	public Object call() {
		return lookupFriendName();
	}
}

package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.FriendSendListener;

/**
 * 点击事件监听器
 */
class AddFriendDialogListener implements FriendSendListener {
	final AddFriendListCallback holder;

	AddFriendDialogListener(AddFriendListCallback holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(String friendId, String friendOrg) {
		// Forwards friendId and friendOrg to the activity that the list callback holds.
		holder.activity.sendFriendRequest(friendId, friendOrg);
	}
}

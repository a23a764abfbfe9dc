/*
 * Handles the reply to inviting a contact. An isHashTagged reply is shown as an error, and a blank
 * reply is reported as a sent invitation. Any other reply starts a chat with the invitee and opens
 * ChatActivity with the colon-split chat ids, finishing the add-friend screen.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 邀请联系人的回调
 */
class InviteResultCallback implements ResultCallback{

	final AddFriendActivity activity;
	private final String invitee;
	
	InviteResultCallback(AddFriendActivity activity, String invitee) {
		this.activity = activity;
		this.invitee = invitee;
	}
	
	@Override
	public void onResult(Object result) {
		handleInviteResult((String) result);
	}
	
	public void handleInviteResult(String result) {
		if (HtmlTextUtils.isHashTagged(result)) {
			activity.messageHandler.showMessage(result);
		} else if (HtmlTextUtils.isBlank(result)) {
			activity.messageHandler.showMessage(R.string.invite_send_success);
		} else {
			String[] memberIds = {invitee};
			String chatId = ChatHelper.createChatWith(activity, memberIds);
			// Chat creation can fail apart from the invite; its error is shown and the screen
			// stays open.
			if (HtmlTextUtils.isHashTagged(chatId)) {
				activity.messageHandler.showMessage(chatId);
			} else {
				Intent intent  = new Intent();
				String[] chatIds = chatId.split(":");
				intent.putExtra("_data", chatIds);
				intent.setClass(activity, ChatActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}

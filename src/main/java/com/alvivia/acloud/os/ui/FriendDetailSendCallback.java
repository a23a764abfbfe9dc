/*
 * Handles a chat-creation result string. An isHashTagged result is shown as a message. Otherwise
 * the string is split on colons into member ids, ChatActivity is opened with type 1, and the
 * detail screen finishes.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class FriendDetailSendCallback implements ResultCallback{

	final FriendDetailActivity activity;
	
	FriendDetailSendCallback(FriendDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object bean) {
		String result = (String)bean;
		handleSendResult(result);
	}
	
	public void handleSendResult(String result) {
		if (HtmlTextUtils.isHashTagged(result)) {
			activity.messageHandler.showMessage(result);
		} else {
			Intent intent = new Intent();
			String[] memberIds = result.split(":");
			intent.putExtra("_data", memberIds);
			intent.putExtra("_type", 1);
			intent.setClass(activity, ChatActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}

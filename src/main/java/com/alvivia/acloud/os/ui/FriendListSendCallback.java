/*
 * Consumes a selection result string. An isHashTagged result is shown as an error. Otherwise
 * ChatActivity is opened with the colon-split ids, and the list finishes with RESULT_OK.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class FriendListSendCallback implements ResultCallback{

	final FriendListActivity activity;
	FriendListSendCallback(FriendListActivity activity) {
		this.activity = activity;
	}
	
	public void sendSelection(String result) {
		if (HtmlTextUtils.isHashTagged(result)) {
			activity.messageHandler.showMessage(result);
		} else {
			String itemId = activity.getIntentItemId();
			Intent intent = new Intent();
			String[] memberIds = result.split(":");
			// Type 1 is used only when exactly one friend is checked and no group id was given.
			// Several friends, or adding to a group, gives type 2; for example, two checked
			// friends give type 2.
			if (activity.adapter.getSelected().size() == 1 
					&& HtmlTextUtils.isBlank(itemId)) {
				//单人会话
				intent.putExtra("_type", 1);
			} else {
				//群组会话
				intent.putExtra("_type", 2);
			}
			intent.putExtra("_data", memberIds);
			intent.setClass(activity, ChatActivity.class);
			activity.startActivity(intent);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	@Override
	public void onResult(Object bean) {
		String result = (String) bean;
		sendSelection(result);
	}
}

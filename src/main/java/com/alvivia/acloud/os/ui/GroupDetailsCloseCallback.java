/*
 * Handles the result of a group close or quit action. An isHashTagged result is shown as an error.
 * Otherwise an "android.alvivia.close_chat" broadcast is sent before the details screen finishes.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class GroupDetailsCloseCallback implements ResultCallback{

	final GroupDetailsActivity activity;
	
	GroupDetailsCloseCallback(GroupDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		handleCloseResult((String) result);
	}
	
	public void handleCloseResult(String result) {
		if (HtmlTextUtils.isHashTagged(result)) {
			activity.messageHandler.showMessage(result);
		} else {
			Intent intent = new Intent();
			intent.setAction("android.alvivia.close_chat");
			activity.sendBroadcast(intent);
			activity.finish();
		}
	}
	
}

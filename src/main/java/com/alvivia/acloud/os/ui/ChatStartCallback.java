/*
 * Handles the chat-creation result string: a hash-tagged one goes to errorCallback, otherwise the
 * chat screen opens and this activity finishes with RESULT_OK.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ChatStartCallback implements ResultCallback {
	final MultTreeActivity activity;

	ChatStartCallback(MultTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		String resultStr = (String) data;
		handleResult(resultStr);
	}

	public void handleResult(String data) {
		if(HtmlTextUtils.isHashTagged(data)) {
			activity.errorCallback.onError(data);
		}else{
			String groupId = activity.getDeptId();
			Intent intent = new Intent();
			// The colon-separated pieces go out as _data, e.g. "a:b" becomes {"a","b"}.
			String[] names = data.split(":");
			// Type 1 is used only when there is no group id and exactly one selected item; every
			// other case uses type 2.
			if(HtmlTextUtils.isBlank(groupId) && MultTreeActivity.selectedItems.size() == 1) {
				intent.putExtra("_type", 1);
			} else {
				intent.putExtra("_type", 2);
			}
			intent.putExtra("_data", names);
			intent.setClass(activity, ChatActivity.class);
			activity.startActivity(intent);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

}

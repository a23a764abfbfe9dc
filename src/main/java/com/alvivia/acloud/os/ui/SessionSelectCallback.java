/*
 * Handles the String result of creating a chat from MemberSessionActivity: a hash-tagged message
 * is shown, and anything else opens ChatActivity and finishes the activity with RESULT_OK.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SessionSelectCallback implements ResultCallback {

	final MemberSessionActivity activity;

	SessionSelectCallback(MemberSessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {

		handleSelectResult((String) result);
	}

	void handleSelectResult(String result) {

		if (HtmlTextUtils.isHashTagged(result)) {

			// 建立会话失败，传回提示
			this.activity.toaster.show(result);

		} else {

			String currentId = this.activity.getCurrentId();
			Intent intent = new Intent();
			// The result is split on colons, so "a:b" becomes {"a", "b"} and goes to ChatActivity
			// as _data.
			String[] data = result.split(":");
			// _type is 1 only when there is no current id and exactly one member is selected;
			// otherwise it is 2.
			if (HtmlTextUtils.isBlank(currentId)
					&& this.activity.selectedMembers.size() == 1) {
				intent.putExtra("_type", 1);
			} else {
				intent.putExtra("_type", 2);
			}
			intent.putExtra("_data", data);
			intent.setClass(this.activity, ChatActivity.class);
			this.activity.startActivity(intent);
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		}
	}
}

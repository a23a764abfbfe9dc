/*
 * Handles the String result of saving a group name in ModifyGroupNameActivity.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SaveGroupNameCallback implements ResultCallback {

	final ModifyGroupNameActivity activity;

	private final String groupName;

	SaveGroupNameCallback(ModifyGroupNameActivity activity, String groupName) {
		this.activity = activity;
		this.groupName = groupName;
	}

	@Override
	public void onResult(Object result) {

		handleSaveResult((String) result);
	}

	void handleSaveResult(String value) {
		// A hash-tagged result is a message to show, and the screen stays open; any other result
		// closes the activity with RESULT_OK and the new name as _data.
		if (HtmlTextUtils.isHashTagged(value)) {
			// 传回提示
			this.activity.toaster.show(value);
		} else {
			Intent intent = new Intent();
			intent.putExtra("_data", groupName);
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		}
	}
}

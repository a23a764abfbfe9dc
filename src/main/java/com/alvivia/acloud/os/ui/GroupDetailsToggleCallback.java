/*
 * Handles the result of toggling offPushCheckBox; checked holds the requested state. On an
 * isHashTagged error the message is shown and the box is set back, so a failed switch to true
 * returns it to false. Success changes nothing.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class GroupDetailsToggleCallback implements ResultCallback {

	final GroupDetailsActivity activity;
	private final boolean checked;
	
	GroupDetailsToggleCallback(GroupDetailsActivity activity, boolean checked) {
		this.activity = activity;
		this.checked = checked;
	}
	
	@Override
	public void onResult(Object result) {
		handleToggleResult((String) result);
	}
	
	/**
	 * 操作结果通知
	 */
	public void handleToggleResult(String result) {
		if (HtmlTextUtils.isHashTagged(result)) {
			activity.messageHandler.showMessage(result);
			//回滚开关状态
			activity.offPushCheckBox.setChecked(!checked);
		}
	}
}

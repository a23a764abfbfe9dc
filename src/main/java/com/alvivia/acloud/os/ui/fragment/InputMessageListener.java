/*
 * Takes a string result and passes it to the owning fragment's messenger under code 10010, but
 * only when HtmlTextUtils.isHashTagged accepts it; any other result is dropped.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class InputMessageListener implements StringCallback {
	final OwnerNameListTask task;
	
	InputMessageListener(OwnerNameListTask task) {
		this.task=task;
	}

	@Override
	public void onResult(String result) {
		String msg = result;
		if (HtmlTextUtils.isHashTagged(msg)) {
			task.fragment.messenger.showMessage(10010, msg);
		}
	}
}

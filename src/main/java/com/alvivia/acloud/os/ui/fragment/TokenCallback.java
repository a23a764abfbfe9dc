/*
 * Takes the reply from fetchUserNo. Hash-tagged text is reported as error 10010, and anything else
 * becomes the fragment's itemId.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class TokenCallback implements StringCallback {
	
	final TokenFetchTask task;

	TokenCallback(TokenFetchTask task) {
		this.task = task;
	}

	@Override
	public void onResult(String result) {
		if (HtmlTextUtils.isHashTagged(result)) {
			task.fragment.listener.onError(10010, result);
		} else {
			task.fragment.itemId = result;
		}
	}
}

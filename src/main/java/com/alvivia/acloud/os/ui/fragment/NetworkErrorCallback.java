/*
 * Receives the result of the remote fetch started by CursorQueryCallable and sets the fragment's
 * needReload flag, which that query reads afterwards. An error result is also forwarded to the
 * listener.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class NetworkErrorCallback implements StringCallback {
	final CursorQueryCallable query;

	NetworkErrorCallback(CursorQueryCallable query) {
		this.query = query;
	}

	@Override
	public void onResult(String result) {
		if (HtmlTextUtils.isHashTagged(result)) {//加载同步的时候错误
			query.fragment.needReload = false;
			query.fragment.listener.sendMessage(10010, result);
		} else {
			query.fragment.needReload = true;
		}
	}
}

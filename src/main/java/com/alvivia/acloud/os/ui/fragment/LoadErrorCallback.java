/*
 * Receives the sub-note sync reply and passes a hash-tagged one to the fragment's listener as
 * message 10010; any other reply is ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class LoadErrorCallback implements StringCallback {
	final LoadCursorTask loader;

	LoadErrorCallback(LoadCursorTask loader) {
		this.loader = loader;
	}

	@Override
	public void onResult(String result) {
		if (HtmlTextUtils.isHashTagged(result))
			loader.fragment.listener.sendMessage(10010, result);
	}
}

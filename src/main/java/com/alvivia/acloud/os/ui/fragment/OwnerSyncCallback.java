/*
 * Receives the string result of the owner fetch started in ItemOwnerCallable. Only when
 * HtmlTextUtils.isHashTagged accepts it is it shown through the fragment's messenger with what
 * code 10010.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class OwnerSyncCallback implements StringCallback {

	final ItemOwnerCallable loader;
	
	
	OwnerSyncCallback(ItemOwnerCallable ownerCallable) {
		this.loader = ownerCallable;
	}

	@Override
	public void onResult(String result) {
		if (HtmlTextUtils.isHashTagged(result)) {
			loader.fragment.messenger.showMessageWithWhat(10010, result);
		}
	}

}

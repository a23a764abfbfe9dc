/*
 * String callback that throws its result away, for calls whose reply the member form does not act
 * on.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;

class NoOpStringCallback implements StringCallback {
	
	final MemberFieldFragment fragment;

	NoOpStringCallback(MemberFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
	}
}

/*
 * StringCallback that ignores every result; HttpUtil.emptyListener holds an instance of it.
 */
package com.alvivia.acloud.os.http;

import com.alvivia.acloud.os.callback.StringCallback;

/**
 * 空的回调实现,什么都不做
 * @see HttpUtil#emptyListener
 */
class NoOpListener implements StringCallback{
	NoOpListener(){}
	@Override
	public void onResult(String result) {
	}
}

/*
 * Callback that receives a single string result through onResult.
 */
package com.alvivia.acloud.os.callback;

/**
 * 回调接口,接收一个字符串结果
 * @see com.alvivia.acloud.os.http.HttpUtil#emptyListener
 */
public interface StringCallback {
	void onResult(String result);
}

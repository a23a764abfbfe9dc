/*
 * Adapts a ResultCallback so that the result is passed on as a String, and only when a target
 * callback exists; a non-String result would fail the cast in onResult.
 */
package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ResultForwarder implements ResultCallback {
	private final ResultCallback callback;

	ResultForwarder(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
		notifyResult((String) result);
	}

	public void notifyResult(String result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}

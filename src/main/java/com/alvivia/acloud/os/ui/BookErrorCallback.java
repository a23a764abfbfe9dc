/*
 * Error path for the select-book load. The exception passed as the result is only printed, and the
 * user sees no message.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class BookErrorCallback implements ResultCallback {
	final SelectBookActivity activity;

	BookErrorCallback(SelectBookActivity activity) {
		this.activity = activity;
	}

	public void onError(Exception exception) {
		exception.printStackTrace();
	}

	@Override
	public void onResult(Object result) {
		onError((Exception) result);
	}
}

package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Prints the stack trace of a failed background task.
 */
class ErrorLogCallback implements ResultCallback<Exception> {

	ErrorLogCallback(ApplicationActivity applicationActivity) {
		activity = applicationActivity;
	}
	final ApplicationActivity activity;

	@Override
	public void onResult(Exception e) {
		e.printStackTrace();
	}

}

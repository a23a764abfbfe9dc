/*
 * Shows a failed task's exception message with a "##" prefix. MessageHandler strips the prefix and
 * re-sends a numeric message such as "10003" as that what code; data must be an Exception.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ErrorMessageCallback implements ResultCallback {
	final TypeFlowActivity activity;
	
	ErrorMessageCallback(TypeFlowActivity activity){
		this.activity = activity;
	}
	
	public void showError(Exception e) {
		activity.messageHandler.showMessageText("##" + e.getMessage());
	}

	@Override
	public void onResult(Object data) {
		showError((Exception) data);
	}
}

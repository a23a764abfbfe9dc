/*
 * After the registration task finishes, re-enables the register button. The task has already shown
 * its own messages and handled the login.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class RegisterSuccessCallback implements ResultCallback {
	final RegisterClickListener listener;

	RegisterSuccessCallback(RegisterClickListener owner) {
		this.listener = owner;
	}

	@Override
	public void onResult(Object result) {
		onSuccess((Void) result);
	}

	public void onSuccess(Void result) {
		if (listener.activity.registerButton != null) {
			listener.activity.registerButton.setEnabled(true);
		}
	}
}

/*
 * When the registration task fails, re-enables the register button so the user can try again. The
 * exception itself is neither shown nor logged.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class RegisterErrorCallback implements ResultCallback {
	final RegisterClickListener listener;

	RegisterErrorCallback(RegisterClickListener owner) {
		this.listener = owner;
	}

	public void onError(Exception exception) {
		if (listener.activity.registerButton != null) {
			listener.activity.registerButton.setEnabled(true);
		}
	}

	@Override
	public void onResult(Object result) {
		onError((Exception) result);
	}
}

/*
 * Result callback for UserLoadCallable; it casts the result to User and hands it to onUserLoaded,
 * which does nothing.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class UserResultCallback implements ResultCallback {

	final HeaderFragment owner;

	UserResultCallback(HeaderFragment headerFragment) {
		this.owner = headerFragment;
	}

	@Override
	public void onResult(Object result) {
		onUserLoaded((User) result);
	}

	public void onUserLoaded(User user) {
	}
}

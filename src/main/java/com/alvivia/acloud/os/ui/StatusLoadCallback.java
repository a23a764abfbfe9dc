package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Shows the user's name, company and head image in the home screen's header.
 */
class StatusLoadCallback implements ResultCallback {
	final MainActivity activity;

	StatusLoadCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		User user = (User) result;
		if (user == null) {
			return;
		}
		activity.usernameText.setText(user.userName);
		activity.statusText.setText(user.companyName);
		activity.headUrl = user.serverImagePath;
		activity.loadHeader(activity.headUrl);
	}
}

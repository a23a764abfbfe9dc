package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.models.User;

import java.util.concurrent.Callable;

/**
 * Reads the signed-in user for the home screen's header.
 */
class StatusLoadTask implements Callable<User> {
	final MainActivity activity;

	StatusLoadTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public User call() {
		return new UserBiz(activity.appContext).getCurrentUser();
	}
}

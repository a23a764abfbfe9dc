/*
 * Runs as a Callable that turns the user map saved by PrefsUtils into a list of User objects for
 * ManagerActivity, marking which one is the default user.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

class LoadUsersTask implements Callable {

	final ManagerActivity activity;

	LoadUsersTask(ManagerActivity activity) {
		this.activity = activity;
	}

	public List loadUsers() {
		Map<String, String[]> userMap = PrefsUtils
				.getUserMap(ManagerActivity.context);
		String curUserId = PrefsUtils
				.getDefaultUserName(ManagerActivity.context);
		List users = new ArrayList();
		for (String userId : userMap.keySet()) {
			User user = new User();
			// Each value array is read as id, password, name and server image path, so it needs at
			// least four entries.
			String[] values = userMap.get(userId);
			// A user is the default when its stored id equals the default user name; curUserId
			// must not be null here.
			if (curUserId.equals(values[0])) {
				user.isDefualt = true;
			} else {
				user.isDefualt = false;
			}
			user.userId = values[0];
			user.userPwd = values[1];
			user.userName = values[2];
			// A blank display name falls back to the user id.
			if (HtmlTextUtils.isBlank(user.userName)) {
				user.userName = user.userId;
			}
			user.serverImagePath = values[3];
			users.add(user);

		}

		return users;
	}

	@Override
	public Object call() {
		return loadUsers();
	}

}

/*
 * Runs as a Callable that reads a ModifyGroupNameActivity's current id and returns the matching
 * GroupModel from GroupDao.getGroup as the result of call().
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.models.GroupModel;

import java.util.concurrent.Callable;

class LoadGroupTask implements Callable {

	final ModifyGroupNameActivity activity;

	LoadGroupTask(ModifyGroupNameActivity activity) {
		this.activity = activity;
	}

	public GroupModel loadGroup() {
		String groupId = this.activity.getCurrentId();
		GroupDao groupDao = new GroupDao(this.activity);
		GroupModel group = groupDao.getGroup(groupId);
		return group;
	}

	@Override
	public Object call() {
		return loadGroup();
	}

}

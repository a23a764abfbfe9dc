/*
 * Refreshes and returns one group for GroupDetailsActivity. It records the current user id, asks
 * GroupDao to query the group, and then reads the stored copy back. When found, it sets isOwner
 * and renames the group's session to the group name, falling back to the alias when the name is
 * empty.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.dao.SessionDao;
import com.alvivia.acloud.os.models.GroupModel;

import java.util.concurrent.Callable;

class GroupDetailsLoadTask implements Callable{

	final GroupDetailsActivity activity;
	
	GroupDetailsLoadTask(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	public GroupModel loadGroup() {
		String itemId = activity.getIntent().getStringExtra("_itemId");
		GroupDao dao = new GroupDao(activity);
		String[] sessions = dao.getLoginSession();
		activity.currentUserId = sessions[0];
		
		//更新群组
		dao.queryGroup(itemId);
		GroupModel groupModel = dao.getGroup(itemId);
		
		// A null group skips the owner check and the rename and is returned as is.
		if (groupModel != null) {
			sessions = dao.getLoginSession();
			activity.isOwner = sessions[0].equals(groupModel.group_own);
			
			SessionDao sessionDao = new SessionDao(activity);
			String name = TextUtils.isEmpty(groupModel.group_name) ? 
					groupModel.group_alias : groupModel.group_name;
			sessionDao.renameSession(groupModel.group_id, name);
		}
		return groupModel;
	}

	@Override
	public Object call() {
		return loadGroup();
	}
}

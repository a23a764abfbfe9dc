/*
 * Removes the current user from the group named by the activity's intent. It finds the user's
 * member id by scanning the shared memberList for the row whose members_user matches the login
 * user, then asks GroupDao to remove that member. On success it deletes the local session and
 * returns an empty string; an isHashTagged error is returned unchanged.
 */
package com.alvivia.acloud.os.ui;

import android.content.ContentValues;

import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.dao.SessionDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 用户退群
 *
 */
class GroupDetailsQuitTask implements Callable{

	final GroupDetailsActivity activity;
	
	GroupDetailsQuitTask(GroupDetailsActivity activity) {
		this.activity = activity;
	}
	
	public String quitGroup() {
		String itemId = activity.getIntentItemId();
		GroupDao dao = new GroupDao(activity);
		String[] sessions = dao.getLoginSession();
		String userId = sessions[0];
		
		String memberId = "";
		for (ContentValues cv : (List<ContentValues>) GroupDetailsActivity.memberList) {
			String user = cv.getAsString("members_user");
			if (user.equals(userId)) {
				memberId = cv.getAsString("members_id");
				break;
			}
		}
		
		String result = dao.removeMember(itemId, memberId);
		if (!HtmlTextUtils.isHashTagged(result)) {
			//退群成功
			SessionDao sessionDao = new SessionDao(activity);
			sessionDao.deleteSession(itemId);
			result = "";
		}
		return result;
	}

	@Override
	public Object call() {
		return quitGroup();
	}
}

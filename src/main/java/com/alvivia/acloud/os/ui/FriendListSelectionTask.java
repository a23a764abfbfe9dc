/*
 * Gathers the friends checked in the activity's adapter and either starts a new chat with them or
 * adds them to an existing group. The intent item id decides which: a blank id means a new chat,
 * and otherwise it names the group.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 创建新会话或向群组添加成员
 * <li> 1、成功，返回会话标识（冒号分隔）
 * <li> 2、失败，返回##开头的错误信息
 */
class FriendListSelectionTask implements Callable{

	final FriendListActivity activity;
	FriendListSelectionTask(FriendListActivity activity) {
		this.activity = activity;
	}
	
	public String buildSelection() {
		// With no adapter, no friend list has been bound yet, so an error string is returned
		// instead.
		if (activity.adapter == null) {
			return "## " + "无好友数据";
		}
		Map checked = activity.adapter.getSelected();
		String itemId = activity.getIntentItemId();
		String[] memberIds = (String[]) checked.keySet().toArray(new String[]{});
		String result = "";
		if (HtmlTextUtils.isBlank(itemId)) {
			result = ChatHelper.createChatWith(activity, memberIds);
		} else {
			result = ChatHelper.addMembersToGroup(activity, itemId, memberIds);
		}
		return result;
	}

	@Override
	public Object call() {
		return buildSelection();
	}
}

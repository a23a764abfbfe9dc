/*
 * Runs as a Callable that turns the member ids selected in a MemberSessionActivity into a chat,
 * returning ChatHelper's String result from call().
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class BuildSelectedMembersTask implements Callable {

	final MemberSessionActivity activity;

	BuildSelectedMembersTask(MemberSessionActivity activity) {
		this.activity = activity;
	}

	public String buildSelectedMembers() {

		// With no member selected it returns a "##"-prefixed message and never calls ChatHelper.
		if (this.activity.selectedMembers == null
				|| this.activity.selectedMembers.size() == 0) {
			return "##未选择成员";
		}

		String currentId = this.activity.getCurrentId();

		String[] members = (String[]) this.activity.selectedMembers.keySet().toArray(
				new String[0]);

		String result;
		// A blank current id starts a new chat with the members; otherwise the members are added
		// to the group with that id.
		if (HtmlTextUtils.isBlank(currentId)) {
			result = ChatHelper.createChatWith(this.activity, members);
		} else {
			result = ChatHelper.addMembersToGroup(this.activity, currentId,
					members);
		}

		return result;
	}

	@Override
	public Object call() {
		return buildSelectedMembers();
	}

}

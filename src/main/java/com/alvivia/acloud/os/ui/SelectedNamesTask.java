/*
 * Background step that turns the selection into a chat: with no group id it creates a chat with
 * the selected ids, otherwise it adds them to the group.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class SelectedNamesTask implements Callable {
	final MultTreeActivity activity;

	SelectedNamesTask(MultTreeActivity activity) {
		this.activity = activity;
	}

	public String buildSelectedNames() {
		String resultStr;
		// An empty or null selection yields a "##"-prefixed no-selection message without calling
		// ChatHelper.
		if (MultTreeActivity.selectedItems == null ||
				MultTreeActivity.selectedItems.size() == 0) {
			resultStr = "##"
					+ activity.getResources().getString(R.string.no_select_member);
		} else {
			String groupId = activity.getDeptId();
			// The ids come from the selection map's keys.
			String[] userIdArray = (String[]) MultTreeActivity.selectedItems.keySet()
					.toArray(new String[0]);
			if (HtmlTextUtils.isBlank(groupId)) {
				resultStr = ChatHelper.createChatWith(activity, userIdArray);
			} else {
				resultStr = ChatHelper.addMembersToGroup(activity, groupId, userIdArray);
			}
		}
		return resultStr;
	}

	public Object call() {
		return buildSelectedNames();
	}

}

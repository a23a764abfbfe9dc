/*
 * Fills the name field of a ModifyGroupNameActivity from a GroupModel result, the type
 * LoadGroupTask returns.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.GroupModel;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class GroupLoadedCallback implements ResultCallback {

	final ModifyGroupNameActivity activity;

	GroupLoadedCallback(ModifyGroupNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		showGroup((GroupModel) result);
	}

	void showGroup(GroupModel group) {
		// Both branches set the same text; only the tag differs, holding the loaded name, or ""
		// when that name is blank, so the original name stays available after edits.
		if (HtmlTextUtils.isBlank(group.group_name)) {
			this.activity.nameEdit.setText(group.group_name);
			this.activity.nameEdit.setTag("");
		} else {
			this.activity.nameEdit.setText(group.group_name);
			this.activity.nameEdit.setTag(group.group_name);

		}
	}
}

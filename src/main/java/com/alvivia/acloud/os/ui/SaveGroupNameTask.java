/*
 * Runs as a Callable that renames the group with a ModifyGroupNameActivity's current id to the
 * text in its name field.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.dao.SessionDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class SaveGroupNameTask implements Callable {

	final ModifyGroupNameActivity activity;

	SaveGroupNameTask(ModifyGroupNameActivity activity) {
		this.activity = activity;
	}

	public String saveGroupName() {
		String sessionId = this.activity.getCurrentId();
		String groupName = this.activity.nameEdit.getText().toString();

		String result = new GroupDao(this.activity).renameGroup(sessionId,
				groupName);
		// The session is renamed only after GroupDao accepts the rename, and the result is then
		// replaced by an empty string; a hash-tagged message is returned unchanged.
		if (!HtmlTextUtils.isHashTagged(result)) {
			SessionDao sessionDao = new SessionDao(this.activity);
			sessionDao.renameSession(sessionId, groupName);
			result = "";
		}
		return result;
	}

	@Override
	public Object call() {
		return saveGroupName();
	}

}

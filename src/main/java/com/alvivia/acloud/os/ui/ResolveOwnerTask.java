/*
 * Callable that opens a group chat for the current item id and the name in the name field,
 * returning ChatHelper's string result to its caller.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatHelper;

import java.util.concurrent.Callable;

class ResolveOwnerTask implements Callable {

	final CustomDetailActivity activity;

	ResolveOwnerTask(CustomDetailActivity activity) {
		this.activity = activity;
	}

	public String openGroupChat() {
		String itemId = activity.getItemId();
		String currentName = activity.nameEdit.getText().toString();
		return ChatHelper.openGroupChat(activity, itemId, currentName);
	}

	@Override
	public Object call() {
		return openGroupChat();
	}

}

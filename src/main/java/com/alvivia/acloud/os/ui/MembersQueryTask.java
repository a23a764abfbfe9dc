/*
 * Background query that lists the owners directly under the group id given at construction,
 * through a new ItemDao each call; call delegates to queryMembers.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.List;
import java.util.concurrent.Callable;

class MembersQueryTask implements Callable {
	final MultTreeActivity activity;
	private final String groupId;

	MembersQueryTask(MultTreeActivity activity, String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	public List queryMembers() {
		return new ItemDao(activity).listChildOwners(groupId);
	}

	public Object call() {
		return queryMembers();
	}

}

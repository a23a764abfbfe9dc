/*
 * Background job that uploads the updated customer item by id, taking its context from the owning
 * UpdateCustomTask's activity.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SyncHelper;

class UpdateCustomTaskRunnable implements Runnable {

	final UpdateCustomTask updateTask;
	private final String itemId;

	UpdateCustomTaskRunnable(UpdateCustomTask task, String id) {
		updateTask = task;
		itemId = id;
	}

	@Override
	public void run() {
		SyncHelper.uploadCustom(updateTask.activity, itemId);
	}

}

/*
 * Background job that uploads one customer item by id, using the owning SaveCustomDetailTask's
 * activity as the context.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SyncHelper;

class SaveCustomTaskRunnable implements Runnable {

	private final String itemId;
	final SaveCustomDetailTask saveTask;

	SaveCustomTaskRunnable(SaveCustomDetailTask task, String id) {
		saveTask = task;
		itemId = id;
	}

	@Override
	public void run() {
		SyncHelper.uploadCustom(saveTask.activity, itemId);
	}

}

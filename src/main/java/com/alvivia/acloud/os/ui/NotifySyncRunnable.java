/*
 * Background step of the save task. It passes the one customer id, in a one-element array, to the
 * contact sync with the task's activity.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SyncHelper;

class NotifySyncRunnable implements Runnable {
	final SaveManTask task;
	private final String itemManItem;

	NotifySyncRunnable(SaveManTask task, String itemManItem) {
		this.task = task;
		this.itemManItem = itemManItem;
	}

	@Override
	public void run() {
		SyncHelper.syncLinkmen(task.activity, new String[] { itemManItem });
	}
}

/*
 * Deletes one contact on the server through the store, run in the background by the contact
 * screen's delete task after the local delete.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.LinkManBiz;

class DeleteSyncRunnable implements Runnable {
	final DeleteManTask task;
	private final LinkManBiz store;
	private final String itemId;

	DeleteSyncRunnable(DeleteManTask deleteManTask,
			LinkManBiz store, String itemId) {
			task=deleteManTask;
			this.store=store;
			this.itemId=itemId;
	}

	@Override
	public void run() {
		store.deleteMan(itemId,null);
	}

}

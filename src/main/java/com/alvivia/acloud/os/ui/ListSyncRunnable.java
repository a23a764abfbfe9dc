/*
 * Background server delete of one contact, started by the list's delete task after marking it
 * deleted locally.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.LinkManBiz;

class ListSyncRunnable implements Runnable {
	final DeleteListTask task;
	private final LinkManBiz store;
	private final String itemId;

	ListSyncRunnable(DeleteListTask task,
			LinkManBiz store, String itemId) {
			this.task=task;
			this.store=store;
			this.itemId=itemId;
	}

	@Override
	public void run() {
		store.deleteMan(itemId,null);
	}

}

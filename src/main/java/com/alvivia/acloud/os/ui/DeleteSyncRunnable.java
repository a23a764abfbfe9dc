package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.LinkManBiz;

class DeleteSyncRunnable implements Runnable {
	final DeleteManTask task;
	private final LinkManBiz store;
	private final String itemId;

	DeleteSyncRunnable(DeleteManTask deleteManTask,
			LinkManBiz store2, String itemId2) {
			task=deleteManTask;
			store=store2;
			itemId=itemId2;
	}

	@Override
	public void run() {
		store.deleteMan(itemId,null);
	}

}

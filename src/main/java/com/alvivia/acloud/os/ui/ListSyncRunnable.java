package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.LinkManBiz;

class ListSyncRunnable implements Runnable {
	final DeleteListTask task;
	private final LinkManBiz store;
	private final String itemId;

	ListSyncRunnable(DeleteListTask deleteListTask,
			LinkManBiz linkManStore, String itemId2) {
			task=deleteListTask;
			store=linkManStore;
			itemId=itemId2;
	}

	@Override
	public void run() {
		store.deleteMan(itemId,null);
	}

}

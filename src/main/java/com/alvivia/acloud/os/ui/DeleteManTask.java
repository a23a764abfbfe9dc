package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.utils.BackgroundExecutor;

import java.util.concurrent.Callable;

/**
 * Marks the contact deleted locally, updates the customer's contact count
 * and, when online, deletes it on the server in the background.
 */
class DeleteManTask implements Callable<Void> {
	final ManActivity activity;

	DeleteManTask(ManActivity manActivity, String itemId) {
		this.activity=manActivity;
		this.itemId=itemId;
	}

	private final String itemId;

	public Void deleteManAndSync() {
		LinkManBiz store = new LinkManBiz(ManActivity.appContext);
		store.markDeleted(itemId);
		CustomerBiz customerStore = new CustomerBiz(ManActivity.appContext);
		customerStore.decreaseManCount(store.findManById(itemId).itemManItem);
		if (store.isNetworkAvailable()) {
		    BackgroundExecutor.execute(new DeleteSyncRunnable(this,store, itemId));
		}
		return null;
	}

	@Override
	public Void call() throws Exception {
		return deleteManAndSync();
	}
}

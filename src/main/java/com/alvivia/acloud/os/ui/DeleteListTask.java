package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.utils.BackgroundExecutor;

import java.util.concurrent.Callable;

/**
 * Marks a listed contact deleted locally, updates the customer's contact
 * count and, when online, deletes it on the server in the background.
 */
class DeleteListTask implements Callable<Void> {
	DeleteListTask(ManListActivity manListActivity, String itemId) {
			this.activity = manListActivity;
			this.itemId=itemId;
	}
	final ManListActivity activity;
	private final String itemId;

	@Override
	public Void call() throws Exception {
		return deleteListItem();
	}
	public Void deleteListItem() {
		LinkManBiz linkManStore = new LinkManBiz(
				ManListActivity.appContext);
		linkManStore.markDeleted(itemId);
		CustomerBiz customerStore = new CustomerBiz(
				ManListActivity.appContext);
		customerStore.decreaseManCount(activity.getCurrentId());
		if(linkManStore.isNetworkAvailable()){
        BackgroundExecutor.execute(new ListSyncRunnable(this,linkManStore,itemId));
		}
		return null;
	}
}

/*
 * Removes a contact: it marks the man deleted, decreases the contact count of the customer in the
 * _itemId argument, and queues TagClearRunnable to call deleteMan when the network is available.
 * Without network only the first two steps run.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.utils.BackgroundExecutor;

import java.util.concurrent.Callable;

class TagClearTask implements Callable<Void> {
	final LinkManListFragment fragment;
	private final String manId;
	
	TagClearTask(LinkManListFragment linkManListFragment, String manId) {
		this.fragment = linkManListFragment;
		this.manId=manId;
	}

	@Override
	public Void call() {
		LinkManBiz dao = new LinkManBiz(fragment.host);
		dao.markDeleted(manId);
		
		CustomerBiz ctmDao = new CustomerBiz(fragment.host);
		Bundle data = fragment.getArguments();
		ctmDao.decreaseManCount(data.getString("_itemId"));

		if (dao.isNetworkAvailable()) {
			BackgroundExecutor.execute(new TagClearRunnable(this, dao, manId));
		}
		return null;
	}
}

/*
 * Marks a customer item, and the notes rooted at it, as deleted locally. Only when the network is
 * available does it queue an upload of that item on BackgroundExecutor; offline, the change stays
 * local.
 */
package com.alvivia.acloud.os.ui;

import android.content.Context;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.utils.BackgroundExecutor;

import java.util.concurrent.Callable;

class DeleteItemTask implements Callable {

	private final String itemId;
	final CustomDetailActivity activity;

	DeleteItemTask(CustomDetailActivity activity, String id) {
		this.activity = activity;
		itemId = id;
	}

	public Void doIt() {
		// Uses the activity's static context, not the activity field.
		CustomerBiz dao = new CustomerBiz(CustomDetailActivity.context);
		dao.markDeleted(itemId);
		NoteBiz noteBiz = new NoteBiz(CustomDetailActivity.context);
		noteBiz.markRootDeleted(itemId);
		Context ctx = CustomDetailActivity.context;
		if (dao.isNetworkAvailable()) {
			BackgroundExecutor.execute(new DeleteItemRunnable(this, ctx, itemId));
		}
		return null;
	}

	@Override
	public Object call() {
		return doIt();
	}

}

/*
 * Background job that passes an item id to SyncHelper.uploadCustom along with the context it was
 * given.
 */
package com.alvivia.acloud.os.ui;

import android.content.Context;

import com.alvivia.acloud.os.dao.SyncHelper;

class DeleteItemRunnable implements Runnable {

	private final Context context;
	private final String itemId;
	final DeleteItemTask deleteTask;

	DeleteItemRunnable(DeleteItemTask t, Context ctx, String id) {
		deleteTask = t;
		context = ctx;
		itemId = id;
	}

	@Override
	public void run() {
		SyncHelper.uploadCustom(context, itemId);
	}

}

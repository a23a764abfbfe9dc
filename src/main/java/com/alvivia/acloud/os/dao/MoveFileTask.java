/*
 * Runnable that keeps one item id and, when run, hands it with the context to
 * SyncHelper.fetchCustomerOwns.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class MoveFileTask implements Runnable {
	private final String itemId;
	private final Context context;

	MoveFileTask(Context context, String itemId) {
		this.context = context;
		this.itemId = itemId;
	}

	@Override 
	public void run() {
		SyncHelper.fetchCustomerOwns(context, itemId);
	}
}

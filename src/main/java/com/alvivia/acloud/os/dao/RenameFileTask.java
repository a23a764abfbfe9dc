/*
 * Runnable that keeps one item id and, when run, passes it with the context to
 * SyncHelper.fetchCustomerTags.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class RenameFileTask implements Runnable {
	private final Context context;
	private final String itemId;

	RenameFileTask(Context context, String itemId) {
		this.context = context;
		this.itemId=itemId;
	}

	@Override 
	public void run() {
		SyncHelper.fetchCustomerTags(context, itemId);
	}
}

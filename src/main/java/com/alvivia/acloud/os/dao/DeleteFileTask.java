/*
 * Runnable that keeps one item id and, when run, passes it with the context to
 * SyncHelper.syncCustomItem.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class DeleteFileTask implements Runnable {
	private final String itemId;
	private final Context context;

	DeleteFileTask(Context context, String itemId) {
		this.context = context;
		this.itemId = itemId;
	}

	@Override 
	public void run() {
		SyncHelper.syncCustomItem(context, itemId);
	}

}

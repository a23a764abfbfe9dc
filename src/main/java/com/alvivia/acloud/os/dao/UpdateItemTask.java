/*
 * Runnable that keeps one item id and, when run, passes it with the context to
 * SyncHelper.syncNoteItem.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class UpdateItemTask implements Runnable {
	private final Context context;
	private final String itemId;

	UpdateItemTask(Context context, String itemId) {
		this.context = context;
		this.itemId = itemId;
	}

	@Override 
	public void run() {
		SyncHelper.syncNoteItem(context, itemId);
	}

}

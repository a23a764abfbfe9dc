/*
 * Runnable that keeps one item id and, when run, passes it with the context to
 * SyncHelper.fetchNoteOwns.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class RemoveItemTask implements Runnable {
	private final Context context;
	private final String itemId;

	RemoveItemTask(Context context, String itemId) {
		this.context = context;
		this.itemId = itemId;
	}

	@Override 
	public void run() {
		SyncHelper.fetchNoteOwns(context, itemId);
	}
}

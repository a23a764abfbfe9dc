/*
 * Runnable that wraps its single item id in a one-element array and passes it to
 * SyncHelper.syncLinkmen when run.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class OpenFileTask implements Runnable {
	private final Context context;
	private final String itemId;

	OpenFileTask(Context context, String itemId) {
		this.context = context;
		this.itemId = itemId;
	}

	@Override 
	public void run() {
		SyncHelper.syncLinkmen(context, new String[] { itemId });
	}
}

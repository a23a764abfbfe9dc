/*
 * Runnable whose run calls SyncHelper.syncNoteTags with the stored context.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class RefreshCacheTask implements Runnable {
	private final Context context;

	RefreshCacheTask(Context context) {
		this.context = context;
	}

	@Override 
	public void run() {
		SyncHelper.syncNoteTags(context);
	}
}

/*
 * Runnable whose run calls SyncHelper.syncLinkmen with a null id array and the stored context.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class ClearCacheTask implements Runnable {
	private final Context context;

	ClearCacheTask(Context context) {
		this.context = context;
	}

	@Override 
	public void run() {
		SyncHelper.syncLinkmen(context, (String[]) null);
	}
}

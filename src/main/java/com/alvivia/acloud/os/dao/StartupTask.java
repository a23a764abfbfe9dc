/*
 * Runnable whose run calls SyncHelper.syncCustomerTags with the stored context.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class StartupTask implements Runnable {
	private final Context context;

	StartupTask(Context context) {
		this.context = context;
	}

	@Override 
	public void run() {
		SyncHelper.syncCustomerTags(context);
	}
}

/*
 * Runs SyncHelper.syncCustomerOwns with the stored context, so the sync can be handed to any
 * thread.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class CustomerOwnsSyncTask implements Runnable {
	private final Context context;

	CustomerOwnsSyncTask(Context context) {
		this.context = context;
	}

	@Override 
	public void run() {
		SyncHelper.syncCustomerOwns(context);
	}
}

/*
 * Runnable whose run calls SyncHelper.uploadAllComments with the stored context.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class ReloadTemplatesTask implements Runnable {
	private final Context context;

	ReloadTemplatesTask(Context context) {
		this.context = context;
	}

	@Override 
	public void run() {
		SyncHelper.uploadAllComments(context);
	}
}

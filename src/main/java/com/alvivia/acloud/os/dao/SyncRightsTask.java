/*
 * Runnable whose run calls SyncHelper.syncNoteOwns with the stored context.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class SyncRightsTask implements Runnable {
	private final Context context;

	SyncRightsTask(Context context) {
		this.context = context;
	}

	@Override 
	public void run() {
		SyncHelper.syncNoteOwns(context);
	}
}

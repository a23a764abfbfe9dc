/*
 * Runnable whose run calls SyncHelper.syncNoteAll with the stored context; it takes no item id.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class ClearLocalDataTask implements Runnable {
	private final Context context;

	ClearLocalDataTask(Context context) {
		this.context = context;
	}

	@Override 
	public void run() {
		SyncHelper.syncNoteAll(context);
	}
}

package com.alvivia.acloud.os.dao;

import android.content.Context;

class DeleteFileTask implements Runnable {
	private final String path;
	private final Context context;

	DeleteFileTask(Context context, String path) {
		this.context = context;
		this.path = path;
	}

	@Override 
	public void run() {
		SyncHelper.syncCustomItem(context, path);
	}

}

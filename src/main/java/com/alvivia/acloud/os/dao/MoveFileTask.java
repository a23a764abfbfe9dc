package com.alvivia.acloud.os.dao;

import android.content.Context;

class MoveFileTask implements Runnable {
	private final String path;
	private final Context context;

	MoveFileTask(Context context, String path) {
		this.context = context;
		this.path = path;
	}

	@Override 
	public void run() {
		SyncHelper.removeCustomFlag(context, path);
	}
}

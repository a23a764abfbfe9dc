package com.alvivia.acloud.os.dao;

import android.content.Context;

class RenameFileTask implements Runnable {
	private final Context context;
	private final String path;

	RenameFileTask(Context context, String path) {
		this.context = context;
		this.path=path;
	}

	@Override 
	public void run() {
		SyncHelper.markItemChanged(context, path);
	}
}

package com.alvivia.acloud.os.dao;

import android.content.Context;

class OpenFileTask implements Runnable {
	private final Context context;
	private final String path;

	OpenFileTask(Context context, String path) {
		this.context = context;
		this.path = path;
	}

	@Override 
	public void run() {
		SyncHelper.syncLinkmen(context, new String[] { path });
	}
}

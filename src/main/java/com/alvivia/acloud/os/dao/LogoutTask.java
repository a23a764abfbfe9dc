package com.alvivia.acloud.os.dao;

import android.content.Context;

class LogoutTask implements Runnable {
	private final Context context;

	LogoutTask(Context context) {
		this.context = context;
	}

	@Override 
	public void run() {
		SyncHelper.syncCustomerOwns(context);
	}
}

/*
 * Callable that builds a SessionDao on the activity and returns its session query Cursor as a
 * plain Object, which a consumer must cast back.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.SessionDao;

import java.util.concurrent.Callable;

/**
 * 加载会话
 */
class ForwardLoadCursorTask implements Callable {

	final ForwardListActivity activity;
	
	ForwardLoadCursorTask(ForwardListActivity activity) {
		this.activity = activity;
	}
	
	public Cursor loadCursor() {
		SessionDao sessionDao = new SessionDao(activity);
		return sessionDao.querySessions();
	}

	@Override
	public Object call() {
		return loadCursor();
	}

}

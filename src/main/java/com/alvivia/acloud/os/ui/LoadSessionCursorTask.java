package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class LoadSessionCursorTask implements Callable {

	final MemberSessionActivity activity;

	LoadSessionCursorTask(MemberSessionActivity activity) {
		this.activity = activity;
	}

	public Cursor loadCursor() {
		ItemDao itemDao = new ItemDao(MemberSessionActivity.context);
		// Takes the first owner id. An empty array throws. MemberSessionItemClickListener refuses this
		// id.
		this.activity.selectedOwner = itemDao.getCurrentUser()[0];

		return itemDao.queryItemsByParent(null);
	}

	@Override
	public Object call() {
		return loadCursor();
	}

}

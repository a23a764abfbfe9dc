/*
 * Background query that opens an ItemDao on the activity and returns the Cursor from
 * queryEmployeesOfParent for the stored keyword.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class CursorQueryCallable implements Callable {
	
	final OrgTreeActivity activity;
	
	private final String keyword;

	CursorQueryCallable(OrgTreeActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public Object call() {
		return queryCursor();
	}

	public Cursor queryCursor() {
		// A new DAO is created on each call, so the task keeps no database state between runs.
		ItemDao dao = new ItemDao(activity);
		return dao.queryEmployeesOfParent(keyword);
	}
}

/*
 * Background search that returns a Cursor of items matching the keyword under the activity's
 * current level.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class SearchCursorCallable implements Callable {
	
	final OrgTreeActivity activity;
	
	private final String keyword;

	SearchCursorCallable(OrgTreeActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public Object call() {
		return searchCursor();
	}

	public Cursor searchCursor() {
		ItemDao dao = new ItemDao(activity);
		// currentId is read when the task runs, so navigating before then changes the scope of the
		// search.
		return dao.searchItems(activity.currentId, keyword);
	}
}

/*
 * Background search returning a cursor of items that match the keyword within the activity's
 * deptId, which is read when the task runs, not when it is built.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class SearchCursorTask implements Callable {
	final MultTreeActivity activity;
	private final String keyWords;

	SearchCursorTask(MultTreeActivity activity, String keyWords) {
		this.activity = activity;
		this.keyWords = keyWords;
	}

	public Cursor queryByKeyword() {
		return new ItemDao(activity).searchItems(activity.deptId, keyWords);
	}

	public Object call() {
		return queryByKeyword();
	}

}

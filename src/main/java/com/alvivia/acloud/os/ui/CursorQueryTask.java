/*
 * Background query that returns a cursor over the employees under the parent id given at
 * construction, opening a new ItemDao on each call; call delegates to queryCursor.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class CursorQueryTask implements Callable {
	final MultTreeActivity activity;
	private final String parentId;

	CursorQueryTask(MultTreeActivity activity, String parentId) {
		this.activity = activity;
		this.parentId = parentId;
	}

	public Cursor queryCursor() {
		return new ItemDao(activity).queryEmployeesOfParent(parentId);
	}

	public Object call() {
		return queryCursor();
	}

}

/*
 * Background query that returns a cursor over the children of the department id given at
 * construction, with null as the second query argument; call delegates to queryDeptCursor.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class DeptQueryTask implements Callable {
	final MultiselectDeptActivity activity;
	private final String pid;

	DeptQueryTask(MultiselectDeptActivity activity, String pid) {
		this.activity = activity;
		this.pid = pid;
	}

	public Cursor queryDeptCursor() {
		return new ItemDao(activity).queryChildren(pid, null);
	}

	public Object call() {
		return queryDeptCursor();
	}

}

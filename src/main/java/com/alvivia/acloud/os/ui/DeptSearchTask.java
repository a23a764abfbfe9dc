/*
 * Background search that returns a cursor of departments matched by name prefix against the
 * keyword given at construction; each call opens a new ItemDao and call delegates.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class DeptSearchTask implements Callable {
	final MultiselectDeptActivity activity;
	private final String keyWords;

	DeptSearchTask(MultiselectDeptActivity activity, String keyWords) {
		this.activity = activity;
		this.keyWords = keyWords;
	}

	public Cursor queryDeptByKeyword() {
		return new ItemDao(activity).queryDepartmentsByNamePrefix(keyWords);
	}

	public Object call() {
		return queryDeptByKeyword();
	}

}

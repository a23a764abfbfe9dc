/*
 * Passes the clicked left row's id to ItemDao.queryItemsWithParentName and returns the cursor,
 * which SubBookSearchCallback shows in the right list for type 2.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class SubBookSearchTask implements Callable {
	final ChoiceFragment owner;
	private final String keyword;

	SubBookSearchTask(ChoiceFragment owner, String keyword) {
		this.owner = owner;
		this.keyword = keyword;
	}

	public Cursor querySubBooks() {
		return (new ItemDao(this.owner.appContext)).queryItemsWithParentName(this.keyword);
	}

	@Override
	public Object call() {
		return this.querySubBooks();
	}
}

/*
 * Searches books by path for the parent id picked in the left list; ChoiceFragment pairs it with
 * BookSearchCallback so the cursor fills the right list.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.BookBiz;

import java.util.concurrent.Callable;

class BookSearchTask implements Callable {
	final ChoiceFragment owner;
	private final String keyword;

	BookSearchTask(ChoiceFragment owner, String keyword) {
		this.owner = owner;
		this.keyword = keyword;
	}

	public Cursor queryBooks() {
		return (new BookBiz(this.owner.appContext)).searchByPath(this.keyword);
	}

	@Override
	public Object call() {
		return this.queryBooks();
	}
}

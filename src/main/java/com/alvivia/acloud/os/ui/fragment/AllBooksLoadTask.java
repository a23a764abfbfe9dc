/*
 * Queries the children, with counts, of the entry named by the fragment's "_data" argument;
 * ChoiceFragment runs it through DialogUtils.runAsync and passes the resulting cursor to
 * AllBooksCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.BookBiz;

import java.util.concurrent.Callable;

class AllBooksLoadTask implements Callable {
	final ChoiceFragment owner;

	AllBooksLoadTask(ChoiceFragment owner) {
		this.owner = owner;
	}

	public Cursor queryAllBooks() {
		BookBiz bookBiz = new BookBiz(this.owner.getActivity());
		String data = this.owner.getArguments().getString("_data");
		Cursor cursor = bookBiz.queryChildrenWithCount(data);
		// nothing cached yet: sync and query again
		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null) {
				// Closed before being replaced, since the second query returns a new cursor.
				cursor.close();
			}

			bookBiz.syncCacheNote("");
			cursor = bookBiz.queryChildrenWithCount(data);
		}

		return cursor;
	}

	@Override
	public Object call() {
		return this.queryAllBooks();
	}
}

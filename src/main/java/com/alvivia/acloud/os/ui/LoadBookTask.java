/*
 * Picks a book and returns its app id and name as a two-element array, or null when no book is
 * found.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.models.Book;

import java.util.concurrent.Callable;

class LoadBookTask implements Callable {

	private final String bookId;
	final CustomDetailActivity activity;

	LoadBookTask(CustomDetailActivity activity, String bookId) {
		this.activity = activity;
		this.bookId = bookId;
	}

	public String[] loadBook() {
		BookBiz dao = new BookBiz(activity);
		Book book = null;
		// An intent _type of 49 overrides the bookId argument with the intent's _data; otherwise
		// an empty bookId falls back to the top book for "B22".
		if (49 == activity.getIntent().getIntExtra("_type", 0)) {
			String data = activity.getIntent().getStringExtra("_data");
			book = dao.findBookById(data);
		} else if (TextUtils.isEmpty(bookId)) {
			book = dao.findTopBook("B22");
		} else {
			book = dao.findBookById(bookId);
		}
		return book == null ? null : new String[] { book.appId, book.appName };
	}

	@Override
	public Object call() {
		return loadBook();
	}

}

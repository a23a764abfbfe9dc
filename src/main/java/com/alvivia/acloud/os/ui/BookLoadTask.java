/*
 * Background task that looks up a book through BookBiz and returns {appId, appName}, or null when
 * the lookup finds nothing.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.models.Book;

import java.util.concurrent.Callable;

class BookLoadTask implements Callable<String[]> {

    final CreateCustomActivity activity;

    private final String bookId;

    BookLoadTask(CreateCustomActivity activity,
                 String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public String[] call() {
        BookBiz bookBiz = new BookBiz(activity);
        Book book;
        // Lookup order: an intent _type of 49 wins and uses the intent's _data as the id; else a
        // null or empty bookId takes the top "B22" book; else bookId is used.
        if (49 == activity.getIntent().getIntExtra("_type", 0)) {
            //find by application id
            book = bookBiz.findBookById(activity.getIntent().getStringExtra("_data"));
        } else if (TextUtils.isEmpty(bookId)) {
            //find default application
            book = bookBiz.findTopBook("B22");
        } else {
            book = bookBiz.findBookById(bookId);
        }

        return (book == null) ? null : new String[]{book.appId, book.appName};
    }

}

/*
 * Looks up, in the background, the app a customer belongs to. It returns {appId, appName}, the
 * shape AppSelectCallback reads, or null when no book is found.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.models.Book;

import java.util.concurrent.Callable;

/**
* 异步加载客户所属应用
*/
class LoadBookAppTask implements Callable {
    private final String appId;

    final CustomActivity activity;

    LoadBookAppTask(CustomActivity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public String[] loadBookApp() {
        BookBiz biz = new BookBiz(activity);
        Book book;
        // An intent "_type" of 49 takes priority: "_data" is then the book id and the appId field
        // is ignored. Otherwise a blank appId falls back to the top "B22" book.
        if (49 == activity.getIntent().getIntExtra("_type", 0)) {
            book = biz.findBookById(activity.getIntent().getStringExtra("_data"));
        } else if (TextUtils.isEmpty(appId)) {
            //未指定应用时按类型查找
            String bookAttType = "B22";
            book = biz.findTopBook(bookAttType);
        } else {
            book = biz.findBookById(appId);
        }

        return book == null ? null : new String[]{book.appId, book.appName};
    }

    @Override
    public Object call() {
        return loadBookApp();
    }

}

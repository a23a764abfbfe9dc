/*
 * A Callable that reads a folder's name by its key from a BookBiz created on the activity's static
 * context and returns what getNameById gives.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.BookBiz;

import java.util.concurrent.Callable;

class DirNameFetcher implements Callable<String> {
    private final String dirKey;
    final NewDirActivity activity;

    DirNameFetcher(NewDirActivity activity, String dirKey) {
        this.activity = activity;
        this.dirKey = dirKey;
    }

    @Override
    public String call() {
        BookBiz db = new BookBiz(NewDirActivity.context);
        return db.getNameById(dirKey);
    }
}

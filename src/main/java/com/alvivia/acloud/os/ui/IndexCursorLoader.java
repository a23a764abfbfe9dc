/*
 * Background loader for IndexActivity that first calls TypeDao.syncFromServer with a null argument
 * and then returns the cursor from queryLocalTypes("B12"), so the query runs only after the sync
 * call has returned.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

class IndexCursorLoader implements Callable<Cursor> {

    final IndexActivity activity;

    IndexCursorLoader(IndexActivity activity) {
        this.activity = activity;
    }

    private Cursor loadIndexCursor() {
        TypeDao typeDao = new TypeDao(IndexActivity.appContext);
        // The cast makes the null argument resolve to the String overload of syncFromServer.
        typeDao.syncFromServer((String) null);

        return typeDao.queryLocalTypes("B12");
    }

    @Override
    public Cursor call() throws Exception {
        return loadIndexCursor();
    }
}

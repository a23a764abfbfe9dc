/*
 * Callable that returns the visible-types cursor. When the first query comes back null or empty,
 * it falls back to a server sync and a second query.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

/** Loads the type cursor, syncing and querying again when it is empty */
class CustomerCursorLoader implements Callable {
    CustomerCursorLoader(CustomerMainActivity activity) {
        this.activity = activity;
    }

    public Cursor loadCustomerCursor() {
        TypeDao typeDao = new TypeDao(CustomerMainActivity.appContext);
        Cursor cursor = typeDao.queryVisibleTypes();
        // An empty local result triggers one sync only. The second query's cursor is returned as
        // is, even if it is still empty or null.
        if (cursor == null || cursor.getCount() == 0) {
            // The empty first cursor is closed before it is replaced.
            if (cursor != null)
                cursor.close();
            typeDao.syncFromServer(null);
            cursor = typeDao.queryVisibleTypes();
        }
        return cursor;
    }

    @Override
    public Object call()
    {
        return loadCustomerCursor();
    }

    final CustomerMainActivity activity;

}

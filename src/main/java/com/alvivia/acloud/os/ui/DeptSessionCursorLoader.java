/*
 * Callable that syncs departments through ItemDao and then returns the system items cursor.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

/** Syncs the department items and then queries them */
class DeptSessionCursorLoader implements Callable {
    DeptSessionCursorLoader(DeptSessionActivity activity) {
        this.activity = activity;
    }

    public Cursor loadSessionCursor() {
        ItemDao itemDao = new ItemDao(DeptSessionActivity.appContext);
        // The sync runs before the query on every load, and its return value is ignored.
        itemDao.syncDepartments(null);
        return itemDao.querySystemItems();
    }

    @Override
    public Object call()
    {
        return loadSessionCursor();
    }

    final DeptSessionActivity activity;
}

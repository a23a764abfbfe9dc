/*
 * Runs a query for a session id and returns the Cursor from call(). It first fetches company users
 * for that session, then queries departments whose parent is the session id.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class DeptSessionCursorTask implements Callable {
    final DeptSessionActivity activity;

    private final String sessionId;

    DeptSessionCursorTask(DeptSessionActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    public Cursor queryCursor() {
        ItemDao itemDao = new ItemDao(DeptSessionActivity.appContext);
        // This call finishes before the department query starts, and its return value is
        // discarded.
        itemDao.fetchItemCompanyUsers(null, sessionId, false);
        return itemDao.queryDepartmentsByParent(sessionId);
    }

    @Override
    public Object call() {
        return queryCursor();
    }
}

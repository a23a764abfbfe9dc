/*
 * Background query for the department tree. It stores the first element of the login session as
 * the fragment's ownerId and syncs departments from the server only when forced and online. It
 * then returns the cursor from ItemDao.queryChildren(null, null).
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class LoadTreeTask implements Callable<Cursor> {
    final DeptTreeFragment fragment;
    private final boolean forceRefresh;

    LoadTreeTask(DeptTreeFragment fragment, boolean forceRefresh) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
    }

    public Cursor queryTree() {
        ItemDao dao = new ItemDao(this.fragment.appContext);
        String[] orgInfo = dao.getLoginSession();
        // ownerId is written before the cursor is returned, so TreeLoadCallback can read it when
        // it binds the result.
        this.fragment.ownerId = orgInfo[0];
        if ((this.forceRefresh) && (dao.isOnline()))
            dao.syncDepartments(null);
        return dao.queryChildren(null, null);
    }

    @Override
    public Cursor call() {
        return queryTree();
    }
}

/*
 * Callable that asks TypeDao for the types matching the fixed code B12 and returns the cursor as
 * its result; the activity field goes unused because the DAO is built on the static appContext.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

class WorkManagerCursorLoader implements Callable {
    final WorkManagerActivity activity;

    WorkManagerCursorLoader(WorkManagerActivity activity) {
        this.activity = activity;
    }

    public Cursor loadCursor() {
        TypeDao typeDao = new TypeDao(WorkManagerActivity.appContext);
        return typeDao.queryTypesByType("B12");
    }

    @Override
    public Object call() {
        return loadCursor();
    }
}

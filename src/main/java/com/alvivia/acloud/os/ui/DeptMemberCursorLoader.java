/*
 * Callable that returns the ItemDao cursor of items whose path matches the activity's current
 * department id.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

/** Fetches department member items filtered by the current department ID */
class DeptMemberCursorLoader implements Callable {
    DeptMemberCursorLoader(DeptMemberActivity activity) {
        this.activity = activity;
    }

    public Cursor loadMemberCursor() {
        ItemDao itemDao = new ItemDao(activity);
        // The department id is read when the load runs, not when the loader is built.
        return itemDao.queryItemsByPathLike(activity.getDeptId());
    }

    @Override
    public Object call()
    {
        return loadMemberCursor();
    }

    final DeptMemberActivity activity;
}

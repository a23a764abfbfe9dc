/*
 * Callable that searches the ItemDao for items in the activity's current department that match a
 * keyword.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

/** Queries department members matching a search keyword */
class DeptMemberSearchLoader implements Callable {
    DeptMemberSearchLoader(DeptMemberActivity activity, String query) {
        this.activity = activity;
        this.keyword = query;
    }

    public Cursor searchMemberCursor() {
        ItemDao itemDao = new ItemDao(activity);
        // The keyword is fixed when the loader is built, while the department id is read when the
        // search runs.
        return itemDao.searchItems(activity.getDeptId(), keyword);
    }

    @Override
    public Object call()
    {
        return searchMemberCursor();
    }

    final DeptMemberActivity activity;
    private final String keyword;
}

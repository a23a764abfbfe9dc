/*
 * Queries departments with a null parent from ItemDao, as a Callable so the query can run in the
 * background.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class MemberCursorLoader implements Callable {
    final SelectMemberActivity activity;

    MemberCursorLoader(SelectMemberActivity activity) {
        this.activity = activity;
    }

    public Cursor queryCursor() {
        ItemDao biz = new ItemDao(SelectMemberActivity.appContext);
        return biz.queryDepartmentsByParent(null);
    }

    @Override
    public Object call() {
        return queryCursor();
    }
}

/*
 * Loads, as a Callable meant for background execution, the children of the given root department
 * id from ItemDao, passing null as the first query argument.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class DeptCursorLoader implements Callable {
    final SelectDeptActivity activity;
    private final String deptId;

    DeptCursorLoader(SelectDeptActivity activity, String rootId) {
        this.activity = activity;
        deptId = rootId;
    }

    public Cursor queryCursor() {
        ItemDao dao = new ItemDao(SelectDeptActivity.appContext);
        return dao.queryChildren(null, deptId);
    }

    @Override
    public Object call() {
        return queryCursor();
    }
}

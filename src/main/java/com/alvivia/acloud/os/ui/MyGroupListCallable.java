/*
 * Queries the groups that are not special through GroupDao and returns the cursor for a background
 * call.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.GroupDao;

import java.util.concurrent.Callable;

/**
 * 加载小组Cursor
 *
 */
class MyGroupListCallable implements Callable {

    final MyGroupListActivity activity;

    MyGroupListCallable(MyGroupListActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载小组列表
     *
     * @return 小组列表Cursor
     */
    public Cursor loadGroups() {
        // Uses the activity's static context rather than the activity instance.
        GroupDao dao = new GroupDao(MyGroupListActivity.context);
        return dao.queryNonSpecialGroups();
    }

    @Override
    public Object call() {
        return loadGroups();
    }
}

/*
 * Loads the custom-group cursor on a background call for MultiselectGroupActivity. It returns null
 * when the activity already has an adapter.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.GroupDao;

import java.util.concurrent.Callable;

/**
 * 小组列表回调
 *
 */
class GroupCursorCallable implements Callable {

    final MultiselectGroupActivity activity;

    GroupCursorCallable(MultiselectGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载小组数据
     *
     * @return 小组数据
     */
    public Cursor loadGroupCursor() {
        GroupDao dao = new GroupDao(activity);

        dao.queryAllGroups();

        // 适配器尚未创建时才返回游标
        return activity.groupAdapter == null ? dao.queryCustomGroups() : null;
    }

    @Override
    public Object call() {
        return loadGroupCursor();
    }
}

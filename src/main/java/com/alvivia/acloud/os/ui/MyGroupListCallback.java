/*
 * Receives the group cursor. It builds a new GroupListAdapter for groupList, which also gets the
 * list view, and attaches it.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.GroupListAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 小组查询回调
 *
 */
class MyGroupListCallback implements ResultCallback {

    final MyGroupListActivity activity;

    MyGroupListCallback(MyGroupListActivity activity) {
        this.activity = activity;
    }

    /**
     * 数据库查询后调用
     *
     * @param cursor 小组游标
     */
    public void showCursor(Cursor cursor) {
        // 显示小组列表
        activity.groupAdapter = new GroupListAdapter(activity, cursor, activity.groupList);
        // A new adapter is made on every result, replacing any earlier one stored on the activity.
        activity.groupList.setAdapter(activity.groupAdapter);
    }

    @Override
    public void onResult(Object result) {
        showCursor((Cursor) result);
    }
}

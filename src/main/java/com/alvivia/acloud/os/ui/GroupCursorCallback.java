/*
 * Receives the group cursor. It creates a MultiselectGroupAdapter and attaches it to friendList
 * the first time a non-null cursor arrives.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.MultiselectGroupAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 小组列表回调
 *
 */
class GroupCursorCallback implements ResultCallback {

    final MultiselectGroupActivity activity;

    GroupCursorCallback(MultiselectGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * 数据库查询后调用
     *
     * @param cursor 小组游标
     */
    public void showCursor(Cursor cursor) {
        // Both checks are needed: a null cursor would give an empty adapter, and an existing
        // adapter must not be replaced.
        if (cursor != null && activity.groupAdapter == null) {
            activity.groupAdapter = new MultiselectGroupAdapter(activity, cursor);
            activity.friendList.setAdapter(activity.groupAdapter);
        }
    }

    @Override
    public void onResult(Object result) {
        showCursor((Cursor) result);
    }
}

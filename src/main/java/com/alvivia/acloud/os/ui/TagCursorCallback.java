/*
 * Receives the tag cursor, builds a new TagSelectAdapter for the activity's type and attaches it
 * to the tree view. It then clears tagsLoading, which TagWaitThread polls before sending its
 * message.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.TagSelectAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TagCursorCallback implements ResultCallback {

    final SelectTagActivity activity;

    TagCursorCallback(SelectTagActivity activity) {
        this.activity = activity;
    }

    public void onCursorLoaded(Cursor cursor) {
        // 初始化适配器
        activity.adapter = new TagSelectAdapter(cursor, null, activity.type);
        // 添加适配器
        activity.treeView.setMultTreeAdapter(activity.adapter);
        activity.tagsLoading = false;
    }

    @Override
    public void onResult(Object result) {
        onCursorLoaded((Cursor) result);
    }
}

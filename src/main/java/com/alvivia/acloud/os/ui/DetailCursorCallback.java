/*
 * Binds a comment Cursor to DetailActivity's list. The first result creates one
 * BlogCommentAdapter, and later cursors go to changeCursor on that same adapter.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.BlogCommentAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DetailCursorCallback implements ResultCallback {
    final DetailActivity activity;

    DetailCursorCallback(DetailActivity activity) {
        this.activity = activity;
    }

    public void bindCursor(Cursor cursor) {
        if (activity.listAdapter == null) {
            activity.listAdapter = new BlogCommentAdapter(activity, cursor, null);
        } else {
            activity.listAdapter.changeCursor(cursor);
        }
        // Setting the adapter on every result keeps contentList pointing at the instance held in
        // activity.listAdapter.
        activity.contentList.setAdapter(activity.listAdapter);
    }

    @Override
    public void onResult(Object result) {
        bindCursor((Cursor) result);
    }
}

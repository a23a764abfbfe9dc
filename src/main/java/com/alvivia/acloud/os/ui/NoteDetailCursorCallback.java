/*
 * Binds a comment cursor from a background load to the detail activity's list. It creates the
 * adapter on first use and swaps cursors afterwards, then shows or hides the count views by the
 * row count.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.BlogCommentAdapter;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteDetailCursorCallback implements ResultCallback {
    final NoteDetailActivity activity;

    NoteDetailCursorCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result)
    {
        updateCursor((Cursor)result);
    }

    public void updateCursor(Cursor cursor)
    {
        // The adapter is built with a NoteDetailCountListener, so later count changes update the
        // same views.
        if(activity.contentAdapter == null)
            activity.contentAdapter = new BlogCommentAdapter(activity, cursor, new NoteDetailCountListener(this));
        else
            activity.contentAdapter.changeCursor(cursor);
        activity.contentList.setAdapter(activity.contentAdapter);
        // A null or empty cursor hides noDataText and leaves discussCountText untouched.
        if(cursor == null || cursor.getCount() == 0)
        {
            UiUtils.hideView(activity.noDataText);
            return;
        }
        // For example, 3 rows set the count text to "3" and show both views.
        activity.discussCountText.setText((new StringBuilder(String.valueOf(cursor.getCount()))).toString());
        UiUtils.showView(activity.discussCountText);
        UiUtils.showView(activity.noDataText);
    }
}

/*
 * Puts a loaded type cursor into IndexActivity's list and then ends the list's refresh indicator,
 * on both the first load and later ones.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.TypeDetailAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class IndexCursorCallback implements ResultCallback<Cursor> {

    final IndexActivity activity;

    IndexCursorCallback(IndexActivity activity) {
        this.activity = activity;
    }

    public void onCursorLoaded(Cursor cursor) {
        // A null adapter marks the first load: the adapter is created and attached here, so every
        // later call takes the changeCursor branch on that same adapter.
        if (activity.adapter==null) {
            activity.adapter = new TypeDetailAdapter(IndexActivity.appContext, cursor);
            activity.typeListView.setAdapter(activity.adapter);
        } else {
            activity.adapter.changeCursor(cursor);
            activity.adapter.notifyDataSetChanged();
        }

        activity.typeListView.onRefreshComplete();
    }

    @Override
    public void onResult(Cursor result) {
        onCursorLoaded(result);
    }
}

/*
 * Result callback that shows a loaded Cursor in the activity's type grid. It creates the
 * TypeListAdapter on the first result and swaps the cursor into it on later ones.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.TypeListAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/** Binds the loaded cursor to the type adapter */
class CustomerCursorBinder implements ResultCallback {
    CustomerCursorBinder(CustomerMainActivity activity) {
        this.activity = activity;
    }

    public void bindCursor(Cursor cursor) {
        // The adapter is kept on the activity, so it is built once and reused across reloads.
        if (activity.customerAdapter == null) {
            activity.customerAdapter = new TypeListAdapter(CustomerMainActivity.appContext, cursor);
            activity.typeGrid.setAdapter(activity.customerAdapter);
        } else {
            activity.customerAdapter.changeCursor(cursor);
            activity.customerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(Object obj) {
        // The result must be a Cursor; any other type throws ClassCastException.
        bindCursor((Cursor)obj);
    }

    final CustomerMainActivity activity;

}

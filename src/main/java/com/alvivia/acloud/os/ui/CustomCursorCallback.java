/*
 * Binds a customer cursor to the SelectCustomActivity list after it is loaded off the UI thread.
 * It first picks the list's load threshold from the count that CustomCursorLoader stored on the
 * activity. It then creates the adapter on the first delivery and swaps the cursor on later ones,
 * and it ends the list's refresh state in every case.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.SelectCustomAdapter;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomCursorCallback implements ResultCallback {
    final SelectCustomActivity activity;

    CustomCursorCallback(SelectCustomActivity activity) {
        this.activity = activity;
    }

    public void bindCursor(Cursor cursor) {
        try {
            // A blank search name means the list is unfiltered, so the total count applies; any
            // other name uses the filtered count.
            if (HtmlTextUtils.isBlank(activity.selectedName)) {
                activity.listView.minLoadCount = activity.totalCount;
            } else {
                activity.listView.minLoadCount = activity.filteredCount;
            }
            if (activity.adapter == null) {
                activity.adapter = new SelectCustomAdapter(SelectCustomActivity.appContext, cursor);
                // The caller's _data extra marks which row starts out selected.
                String data = activity.getIntent().getStringExtra("_data");
                activity.adapter.setSelection(data);
                activity.listView.setAdapter(activity.adapter);
            } else {
                // A null cursor keeps the current one and only asks the adapter to refresh its
                // views.
                if (cursor != null) {
                    activity.adapter.changeCursor(cursor);
                }
                activity.adapter.notifyDataSetChanged();
            }
        } finally {
            // This sits in finally so the refresh indicator is cleared even when binding throws.
            activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onResult(Object result) {
        bindCursor((Cursor) result);
    }
}

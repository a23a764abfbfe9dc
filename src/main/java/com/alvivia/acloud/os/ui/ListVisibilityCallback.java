/*
 * Renders a Cursor into listLayout through deptTree.buildLevel, passing maxCount and true. It also
 * sets emptyLayout's visibility from the cursor's row count.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;
import android.widget.LinearLayout;

import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ListVisibilityCallback implements ResultCallback {
    final DeptSessionActivity activity;

    private final LinearLayout emptyLayout;

    private final LinearLayout listLayout;

    private final int maxCount;

    ListVisibilityCallback(DeptSessionActivity activity, LinearLayout emptyLayout, LinearLayout listLayout, int maxCount) {
        this.activity = activity;
        this.emptyLayout = emptyLayout;
        this.listLayout = listLayout;
        this.maxCount = maxCount;
    }

    public void showResult(Cursor cursor) {
        // emptyLayout is made invisible when the cursor is null or has zero rows, and shown when
        // it has any rows. buildLevel runs in every case, including with a null cursor.
        if (cursor == null || cursor.getCount() == 0) {
            UiUtils.setInvisible(emptyLayout);
        } else {
            UiUtils.showView(emptyLayout);
        }
        activity.deptTree.buildLevel(cursor, listLayout, maxCount, true);
    }

    @Override
    public void onResult(Object result) {
        showResult((Cursor) result);
    }
}

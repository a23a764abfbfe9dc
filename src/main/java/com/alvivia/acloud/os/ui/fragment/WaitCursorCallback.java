/*
 * Puts a cursor loaded for WaitFutureFragment into its list. The divider is shown only when the
 * cursor has rows. On first use the adapter is created, with WaitClickListener for row clicks;
 * after that it is switched to the new cursor. The list's refresh state always ends.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.WarnAdapter;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class WaitCursorCallback implements ResultCallback {

    @Override
    public void onResult(Object result) {
        showWaitCursor((Cursor)result);
    }

    public void showWaitCursor(Cursor cursor) {
        if(cursor.moveToFirst()) {
            UiUtils.showView(fragment.divider);
        } else {
            UiUtils.hideView(fragment.divider);
        }
        try {
            fragment.listView.minLoadCount = fragment.searchModel.getLoadCount();
            if(fragment.listAdapter == null) {
                fragment.listAdapter = new WarnAdapter(fragment.getActivity(), cursor, new WaitClickListener(this), false);
                fragment.listView.setAdapter(fragment.listAdapter);
            } else{
                fragment.listAdapter.changeCursor(cursor);
                fragment.listAdapter.notifyDataSetChanged();
            }
        } finally {
            // This sits in finally so that the refresh state ends even if setting up the adapter
            // throws.
            fragment.listView.onRefreshComplete();
        }
    }

    final WaitFutureFragment fragment;

    WaitCursorCallback(WaitFutureFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Shows a loaded warn cursor in WarnListFragment's list. The first cursor creates the adapter,
 * with WarnClickListener for row clicks and the hasKeyword flag that the loader set. Later cursors
 * only replace the adapter's cursor, so hasKeyword is not passed again. The finally block ends the
 * refresh state even if this throws.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.WarnAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class WarnCursorCallback implements ResultCallback {

    @Override
    public void onResult(Object result) {
        showWarnCursor((Cursor)result);
    }

    public void showWarnCursor(Cursor cursor) {
        try {
            fragment.listView.minLoadCount = fragment.searchModel.getLoadCount();
            if(fragment.adapter == null) {
                fragment.adapter = new WarnAdapter(fragment.getActivity(), cursor, new WarnClickListener(this), fragment.hasKeyword);
                fragment.listView.setAdapter(fragment.adapter);
            } else{
                fragment.adapter.changeCursor(cursor);
                fragment.adapter.notifyDataSetChanged();
            }
        } finally {
            fragment.listView.onRefreshComplete();
        }
    }

    final WarnListFragment fragment;

    WarnCursorCallback(WarnListFragment fragment) {
        this.fragment = fragment;
    }
}

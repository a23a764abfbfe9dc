/*
 * Delivers the cursor from the customer list query to the list fragment. It marks the data as
 * loaded and no longer stale, then either creates the adapter on the first result or swaps the
 * cursor into the existing adapter. It shows or hides the empty-state overlay by row count and
 * always ends the list's refresh indicator.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.CustomItemAdapter;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CursorCallback implements ResultCallback {
    final CustomListFragment fragment;

    CursorCallback(CustomListFragment fragment) {
        this.fragment = fragment;
    }

    public void onCursorLoaded(Cursor result) {
        // Set before the try block, so onIndexSelected can show the overlay even when setting up
        // the adapter fails.
        fragment.dataLoaded = true;
        try {
            fragment.needsRefresh = false;
            if (fragment.adapter == null) {
                fragment.adapter = new CustomItemAdapter(
                        fragment.getActivity(),
                        result,
                        fragment.listView,
                        fragment);
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                // A null result means the query was skipped, so the current cursor stays and the
                // adapter is only told to redraw.
                if (result != null) {
                    fragment.adapter.changeCursor(result);
                }
                fragment.adapter.notifyDataSetChanged();
            }
            // Zero rows shows the overlay; any row hides it.
            if (fragment.adapter.getCount() > 0) {
                UiUtils.hideView(fragment.overlayLayer);
            } else {
                UiUtils.showView(fragment.overlayLayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the refresh header resets even if adapter work throws.
            fragment.listView.onRefreshComplete();
        }
    }

    @Override
    public void onResult(Object result) {
        onCursorLoaded((Cursor) result);
    }
}

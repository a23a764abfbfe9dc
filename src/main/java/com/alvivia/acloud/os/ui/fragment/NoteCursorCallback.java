/*
 * Shows note query results in NoteListFragment2. It marks the fragment as loaded and not
 * refreshing, builds or updates the adapter, and shows the overlay only when the adapter has no
 * rows. Errors are printed and swallowed, and the finally block always stops the list's refresh
 * indicator.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.NoteListAdapter;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteCursorCallback implements ResultCallback<Cursor> {
    final NoteListFragment2 fragment;

    NoteCursorCallback(NoteListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Cursor cursor) {
        // Set before the try, so onIndexSelected may show the overlay even if the adapter setup
        // below throws.
        fragment.loaded = true;
        try {
            fragment.refreshing = false;
            if (fragment.noteAdapter == null) {
                fragment.noteAdapter = new NoteListAdapter(fragment.getActivity(), cursor, fragment.listView,
                        fragment, fragment);
                fragment.listView.setAdapter(fragment.noteAdapter);
            } else {
                // A null cursor keeps the current rows and only requests a redraw.
                if (cursor != null) { fragment.noteAdapter.changeCursor(cursor); }
                fragment.noteAdapter.notifyDataSetChanged();
            }
            // For example, a cursor with 0 rows shows the overlay and one with 5 rows hides it.
            if (fragment.noteAdapter.getCount() > 0) {
                UiUtils.hideView(fragment.overlay);
            } else {
                UiUtils.showView(fragment.overlay);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fragment.listView.onRefreshComplete();
        }
    }
}

/*
 * Puts a queried cursor into a member list fragment. It ends the pull-to-refresh, then creates and
 * attaches the adapter on the first result or feeds the cursor to the existing one. When the
 * fragment is flagged destroyed, it also reattaches the adapter and restores the saved scroll
 * position.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.MemberItemAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ListCursorCallback implements ResultCallback<Cursor> {
    final MemberListFragment fragment;

    ListCursorCallback(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Cursor cursor) {
        fragment.listView.onRefreshComplete();
        if (fragment.adapter == null) {
            fragment.adapter = new MemberItemAdapter(
                    fragment.context, cursor, fragment.listView, fragment);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            // QueryListTask returns null when an adapter already exists and no query was forced,
            // so the old rows stay and only a redraw is asked for.
            if (cursor != null) { fragment.adapter.changeCursor(cursor); }
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.destroyed) {
            fragment.listView.setAdapter(fragment.adapter);
            // The flag is true here, so this resets it and the restore runs once per flagging.
            fragment.destroyed = !fragment.destroyed;
            fragment.listView.setSelection(fragment.scrollPosition);
        }
    }
}

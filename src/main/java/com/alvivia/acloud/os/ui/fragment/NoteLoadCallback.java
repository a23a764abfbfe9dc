/*
 * Applies a loaded note cursor to the list and updates the empty overlay.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.ExamineAdapter;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteLoadCallback implements ResultCallback {
	final NoteListFragment fragment;

	NoteLoadCallback(NoteListFragment fragment) {
		this.fragment = fragment;
	}

	public void showCursor(Cursor cursor) {
		fragment.loaded = true;
		if (fragment.adapter == null) {
			fragment.adapter = new ExamineAdapter(fragment.getActivity(),
					cursor, fragment.listView, fragment.rootIds, fragment,
					fragment);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			// NoteQueryTask returns null when the existing cursor should stay; the adapter then
			// keeps that cursor and only redraws.
			if (cursor != null) {
				fragment.adapter.changeCursor(cursor);
			}
			fragment.adapter.notifyDataSetChanged();
		}
		// After the view was rebuilt, the adapter is attached to the new list view.
		if (fragment.viewDestroyed) {
			fragment.viewDestroyed = false;
			fragment.listView.setAdapter(fragment.adapter);
		}

		fragment.listView.onRefreshComplete();
		// The overlay is hidden as soon as the adapter has at least one row.
		if (fragment.adapter.getCount() > 0) {
			UiUtils.hideView(fragment.overlay);
		} else {
			UiUtils.showView(fragment.overlay);
		}
	}

	@Override
	public void onResult(Object result) {
		showCursor((Cursor) result);
	}
}

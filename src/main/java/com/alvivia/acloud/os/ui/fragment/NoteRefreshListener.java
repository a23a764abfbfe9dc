/*
 * Maps list scroll callbacks to note loads: the start callback reloads with a server sync, and the
 * end callback reloads locally. Neither clears the adapter, and plain scrolling is ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class NoteRefreshListener implements ListScrollCallback {
	final NoteListFragment fragment;

	NoteRefreshListener(NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStart() {
		fragment.loadNotes(true, false);

	}

	@Override
	public void onScrollEnd() {
		fragment.loadNotes(false, false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// empty
	}
}

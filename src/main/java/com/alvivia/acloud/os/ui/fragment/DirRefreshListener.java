/*
 * Connects the list's scroll callbacks to directory reloads: the start callback reloads with a
 * server sync, the end callback reloads from local data only, and plain scrolling is ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class DirRefreshListener implements ListScrollCallback {
	final DirListFragment fragment;

	DirRefreshListener(DirListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStart() {
		fragment.loadDirs(true);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// nothing
	}

	@Override
	public void onScrollEnd() {
		fragment.loadDirs(false);
	}
}

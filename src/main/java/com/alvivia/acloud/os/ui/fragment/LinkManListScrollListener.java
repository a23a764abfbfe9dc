/*
 * Refresh callback for the link man list: the start of a refresh reloads the list through
 * reloadList, and scroll and scroll-end events are ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class LinkManListScrollListener implements ListScrollCallback {

	final LinkManListFragment linkmanFragment;

	LinkManListScrollListener(LinkManListFragment linkmanFragment) {
		this.linkmanFragment = linkmanFragment;
	}

	@Override
	public void onScrollStart() {
		linkmanFragment.reloadList();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollEnd() {
	}
}

/*
 * Links the member list's scrolling to its fragment: a scroll start reloads the list with both
 * flags false, and each scroll records the first visible row unless the fragment is destroyed.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

class MemberListRefreshListener implements ListScrollCallback {
	MemberListRefreshListener(MemberListFragment fragment) {
		this.fragment = fragment;
	}
	
	final MemberListFragment fragment;

	@Override
	public void onScrollEnd() {
	}

	@Override
	public void onScrollStart() {
		this.fragment.loadList(false, false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.fragment.destroyed == false) {
			this.fragment.scrollPosition = firstVisibleItem;
		}
	}
}

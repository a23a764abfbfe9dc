package com.alvivia.acloud.os.ui;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

/**
 * Reloads the contact list when the list is pulled at either end.
 */
class ManListScrollListener implements ListScrollCallback {


	ManListScrollListener(ManListActivity activity) {
		this.activity = activity;
	}
	final ManListActivity activity;

	@Override
	public void onScrollStart() {
		activity.loadData(true);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollEnd() {
		activity.loadData(false);
	}
}

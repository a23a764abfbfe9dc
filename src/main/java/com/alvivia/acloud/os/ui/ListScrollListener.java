/*
 * Turns list scroll events into customer list requests. A scroll start calls requestList(true) and
 * a scroll end calls requestList(false), while positions during the scroll are ignored.
 */
package com.alvivia.acloud.os.ui;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

/**
 * 表示一个列表滚动监听器
 * 
 */
class ListScrollListener implements ListScrollCallback {
	final DistributionCustomActivity activity;
	
	ListScrollListener(DistributionCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStart() {
		activity.requestList(true);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollEnd() {
		activity.requestList(false);
	}
}

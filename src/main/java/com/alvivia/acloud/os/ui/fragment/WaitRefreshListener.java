/*
 * Connects the list's scroll callbacks to visible reloads. onScrollStart resets paging and loads
 * the first page, while onScrollEnd keeps the paging state and loads the next page.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;

/**
 * 提醒列表刷新事件
 * 
 */
class WaitRefreshListener implements ListScrollCallback {
	final WaitFragment fragment;
	
	WaitRefreshListener(WaitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStart() {
		fragment.reloadList(true, false);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollEnd() {
		fragment.reloadList(false, false);
	}
}

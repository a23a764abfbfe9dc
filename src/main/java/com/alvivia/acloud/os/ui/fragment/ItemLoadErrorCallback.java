package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ItemLoadErrorCallback implements ResultCallback {
	final LinkManListFragment fragment;

	ItemLoadErrorCallback(LinkManListFragment linkManListFragment) {
		this.fragment = linkManListFragment;
	}

	@Override
	public void onResult(Object result) {
		// The result must be an Exception, or the cast throws.
		onLoadFailed((Exception) result);
	}

	public void onLoadFailed(Exception e) {
		// Clears the rebuilt-view flag and ends the refresh indicator, so a failed load does not
		// leave the list spinning.
		fragment.viewDestroyed = false;
		fragment.listView.onRefreshComplete();
		e.printStackTrace();
	}
}

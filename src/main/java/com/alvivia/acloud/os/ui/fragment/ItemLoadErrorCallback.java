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
		// Rebinds the adapter to a rebuilt list before clearing the flag, and ends the refresh
		// indicator, so a failed load does not leave the list spinning.
		if (fragment.viewDestroyed) {
			fragment.listView.setAdapter(fragment.adapter);
		}
		fragment.viewDestroyed = false;
		fragment.listView.onRefreshComplete();
		e.printStackTrace();
	}
}

/*
 * Handles a failed directory load by printing the exception and ending the list's refresh state,
 * so the refresh indicator does not stay active.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DirLoadErrorCallback implements ResultCallback {
	final DirListFragment fragment;

	DirLoadErrorCallback(DirListFragment fragment) {
		this.fragment = fragment;
	}

	public void showError(Exception e) {
		e.printStackTrace();
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onResult(Object result) {
		showError((Exception) result);
	}
}

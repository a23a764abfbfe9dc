/*
 * Finishes a directory deletion by reloading the list from local data, but only when the delete
 * path left the fragment's loading flag set.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DirReloadCallback implements ResultCallback {
	final DirListFragment fragment;

	DirReloadCallback(DirListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		onResult((Void) result);
	}

	public void onResult(final Void result) {
		if (fragment.loading) {
			fragment.loadDirs(false);
		}
	}
}

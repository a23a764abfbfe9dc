/*
 * Runs a directory removal for DirListFragment.deleteDir. With a network, BookBiz removes the
 * items and DirDeleteCallback handles the reply; without one, the loading flag is cleared and a
 * network error toast is shown.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.BookBiz;

import java.util.concurrent.Callable;

class DirDeleteTask implements Callable {
	final DirListFragment fragment;
	private final String dirId;

	DirDeleteTask(DirListFragment fragment, String dirId) {
		this.fragment = fragment;
		this.dirId = dirId;
	}

	@Override
	public Void call() {
		BookBiz dao = new BookBiz(fragment.host);
		if (dao.isNetworkAvailable()) {
			StringCallback cb = new DirDeleteCallback(this, dao, dirId);
			dao.removeItems(dirId, cb);
		} else {
			fragment.loading = false;
			fragment.notifier.showToast(R.string.error_network);
		}

		// The task returns no value; the fragment's loading flag carries the outcome instead.
		return null;
	}
}

/*
 * Loads the directory tree for the fragment's type from local storage. When a web load is
 * requested and the network is available, it first syncs cached notes and refreshes rights from
 * the server.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.dao.AuthRightsStore;

import java.util.concurrent.Callable;

class DirQueryTask implements Callable {
	final DirListFragment fragment;
	private final boolean loadWeb;

	DirQueryTask(DirListFragment fragment, boolean loadWeb) {
		this.fragment = fragment;
		this.loadWeb = loadWeb;
	}

	@Override
	public Cursor call() {
		fragment.treeView.setAdmin(true);
		BookBiz dao = new BookBiz(fragment.host);
		// Without a network, a web load falls back to local data and reports nothing.
		if (loadWeb && dao.isNetworkAvailable()) {
			dao.syncCacheNote(null);
			AuthRightsStore checker = new AuthRightsStore(fragment.host);
			checker.refreshRights(null, true);
		}
		return dao.queryChildren(null, null, fragment.type, true);
	}
}

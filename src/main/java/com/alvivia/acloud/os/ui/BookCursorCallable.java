/*
 * Background task that queries the child records for the select-book screen's dataId and bookType.
 * When asked to refresh and the network is up, it first runs a sync and a rights refresh.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.BookBiz;

import java.util.concurrent.Callable;

class BookCursorCallable implements Callable {

	final SelectBookActivity activity;
	private final boolean refresh;

	BookCursorCallable(SelectBookActivity selectBookActivity, boolean refresh) {
		this.activity = selectBookActivity;
		this.refresh = refresh;
	}

	public Cursor loadCursor() {
		BookBiz biz = new BookBiz(SelectBookActivity.appContext);
		// Without a network the refresh is skipped silently, and the query reads whatever is
		// already stored.
		if (refresh) {
			if (biz.isNetworkAvailable()) {
				biz.syncCacheNote((String) null);
				new AuthRightsStore(SelectBookActivity.appContext)
						.refreshRights(null, true);
			}
		}
		return biz.queryChildren(null, activity.dataId,
				activity.bookType, false);
	}

	@Override
	public Object call() {
		return loadCursor();
	}

}

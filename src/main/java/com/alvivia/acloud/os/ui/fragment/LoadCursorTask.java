/*
 * Background query for one customer's warned notes. It first asks NoteBiz to sync that customer's
 * sub-notes from the server, but only when online, forced and needReload is false, with the sync
 * reply going to LoadErrorCallback. It then returns the local cursor of warned notes in every
 * case.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.NoteBiz;

import java.util.concurrent.Callable;

class LoadCursorTask implements Callable<Cursor> {
	final CustomWarnFragment fragment;
	private final boolean forceRefresh;

	LoadCursorTask(CustomWarnFragment fragment, boolean forceRefresh) {
		this.fragment = fragment;
		this.forceRefresh = forceRefresh;
	}

	public Cursor queryCursor() {
		NoteBiz biz = new NoteBiz(fragment.getActivity());
		String customerId = fragment.getArguments().getString(
				"_itemId");
		if (biz.isOnline() && forceRefresh && !fragment.needReload) {
			biz.syncSubNotes(customerId, new LoadErrorCallback(this));
		}
		return biz.queryWarnedNotes(customerId);
	}

	@Override
	public Cursor call() {
		return queryCursor();
	}
}

/*
 * Puts a loaded directory cursor into the tree. The adapter is created on the first load and given
 * the new cursor on later loads, and then the list's refresh indicator is stopped.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.callback.ResultCallback;
import com.alvivia.acloud.os.ui.adapter.BookTreeAdapter;

class DirLoadCallback implements ResultCallback {
	final DirListFragment fragment;

	DirLoadCallback(DirListFragment fragment) {
		this.fragment = fragment;
	}

	public void showCursor(Cursor cursor) {
		fragment.treeView.setExpandLevel(1);
		if (fragment.treeAdapter == null) {
			fragment.treeAdapter = new BookTreeAdapter(cursor, fragment.type);
		} else {
			fragment.treeAdapter.setCursor(cursor);
		}
		fragment.treeView.setMultTreeAdapter(fragment.treeAdapter);
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onResult(Object result) {
		showCursor((Cursor) result);
	}
}

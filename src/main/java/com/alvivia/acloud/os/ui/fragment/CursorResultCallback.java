/*
 * Shows a loaded reminder cursor in the fragment's list. The first result creates the WarnAdapter,
 * with an ItemTagClickListener for marking items. Later results swap the cursor into the existing
 * adapter.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.WarnAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 读取到Cursor之后显示出列表
 * 
 */
class CursorResultCallback implements ResultCallback {
	final WaitFragment fragment;
	
	CursorResultCallback(WaitFragment fragment) {
		this.fragment = fragment;
	}

	public void showCursor(Cursor cursor) {
		try {
			fragment.waitList.minLoadCount = fragment.searchModel.getLoadCount();
			if (fragment.waitListAdapter == null) {
				fragment.waitListAdapter = new WarnAdapter(fragment.getActivity(), cursor, new ItemTagClickListener(this), false);
				fragment.waitList.setAdapter(fragment.waitListAdapter);
			} else {
				fragment.waitListAdapter.changeCursor(cursor);
				fragment.waitListAdapter.notifyDataSetChanged();
			}
		} finally {
			// Sits in finally so the list's refresh state ends even if binding the cursor throws.
			fragment.waitList.onRefreshComplete();//刷新列表结束
		}
	}

	@Override
	public void onResult(Object result) {
		showCursor((Cursor) result);
	}
}

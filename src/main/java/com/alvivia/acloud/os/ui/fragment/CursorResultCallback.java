package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.WarnAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 读取到Cursor之后显示出列表
 * 
 */
class CursorResultCallback implements ResultCallback {
	final WaitFragment fragment2;
	
	CursorResultCallback(WaitFragment fragment2) {
		this.fragment2 = fragment2;
	}

	public void showCursor(Cursor cursor) {
		try {
			// The load count must be set before the adapter is attached or swapped.
			fragment2.waitList.minLoadCount = fragment2.searchModel.getLoadCount();
			// The adapter is created on the first result only. Later results swap its cursor.
			if (fragment2.waitListAdapter == null) {
				fragment2.waitListAdapter = new WarnAdapter(fragment2.getActivity(), cursor, new ItemTagClickListener(this), false);
				fragment2.waitList.setAdapter(fragment2.waitListAdapter);
			} else {
				fragment2.waitListAdapter.changeCursor(cursor);
				fragment2.waitListAdapter.notifyDataSetChanged();
			}
		} finally {
			// The refresh indicator stops even if showing the cursor throws.
			fragment2.waitList.onRefreshComplete();//刷新列表结束
		}
	}

	@Override
	public void onResult(Object result) {
		showCursor((Cursor) result);
	}
}

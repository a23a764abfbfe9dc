/*
 * Puts an employee cursor result into the activity's tree list.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CursorRefreshCallback implements ResultCallback {
	final MultTreeActivity activity;

	CursorRefreshCallback(MultTreeActivity activity) {
		this.activity = activity;
	}

	public void updateCursor(Cursor cursor) {
		// The first result builds the adapter and attaches it to treeList; later results swap the
		// cursor into the same adapter and notify it to redraw.
		if (activity.treeAdapter == null) {
			activity.treeAdapter = new MemberListAdapter(activity, cursor, activity.treeList);
			activity.treeList.setAdapter(activity.treeAdapter);
		} else {
			activity.treeAdapter.changeCursor(cursor);
			activity.treeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResult(Object data) {
		Cursor cursor = (Cursor) data;
		updateCursor(cursor);
	}

}

/*
 * Takes the member cursor that a background query loads for the tree screen and shows it in the
 * tree list through a MemberListAdapter.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class MultTreeCursorCallback implements ResultCallback {
	final MultTreeActivity activity;

	MultTreeCursorCallback(MultTreeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Always builds a new adapter, replacing any adapter already set on treeList.
	 */
	public void showCursor(Cursor cursor) {
		activity.treeAdapter = new MemberListAdapter(activity, cursor, activity.treeList);
		activity.treeList.setAdapter(activity.treeAdapter);
	}

	@Override
	public void onResult(Object data) {
		// The result must be a Cursor; showCursor then wraps it in a new adapter.
		Cursor cursor = (Cursor) data;
		showCursor(cursor);
	}

}

/*
 * Shows the loaded member cursor in the tree. The first call builds the adapter and later calls
 * swap in the new cursor, and the tree opens at expand level 1.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.SessionMemberAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class MemberSessionCursorCallback implements ResultCallback {

	final MemberSessionActivity activity;

	MemberSessionCursorCallback(MemberSessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		showCursor((Cursor) result);
	}

	public void showCursor(Cursor cursor) {
		if (this.activity.treeAdapter == null) {
			this.activity.treeAdapter = new SessionMemberAdapter(cursor);
		} else {
			this.activity.treeAdapter.setCursor(cursor);
		}
		// Re-applying selectedMembers keeps earlier checks after each reload.
		this.activity.treeAdapter.setCheckedItems(this.activity.selectedMembers);
		this.activity.treeView.setExpandLevel(1);
		this.activity.treeView.setMultTreeAdapter(this.activity.treeAdapter);
	}

}

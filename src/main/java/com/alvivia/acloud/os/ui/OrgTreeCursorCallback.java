/*
 * Turns a cursor result into a new TreeMemberAdapter for the activity's treeList, storing it in
 * activity.adapter so the activity can reach it later.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.TreeMemberAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class OrgTreeCursorCallback implements ResultCallback {
	
	final OrgTreeActivity activity;

	OrgTreeCursorCallback(OrgTreeActivity activity) {
		this.activity = activity;
	}

	public void showCursor(Cursor cursor) {
		// Each result replaces the previous adapter; the cursor goes to the adapter and is not
		// closed here.
		activity.adapter = new TreeMemberAdapter(activity, cursor,
				activity.treeList);
		activity.treeList.setAdapter(activity.adapter);
	}

	@Override
	public void onResult(Object result) {
		showCursor((Cursor) result);
	}
}

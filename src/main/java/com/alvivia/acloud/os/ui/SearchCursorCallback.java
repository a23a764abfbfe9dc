/*
 * Puts a search result Cursor into the tree list, creating the adapter on first use.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.TreeMemberAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SearchCursorCallback implements ResultCallback {
	
	final OrgTreeActivity activity;

	SearchCursorCallback(OrgTreeActivity activity) {
		this.activity = activity;
	}

	public void updateCursor(Cursor cursor) {
		// The first result creates and attaches the adapter; later results swap the cursor into
		// the existing adapter.
		if (activity.adapter == null) {
			activity.adapter = new TreeMemberAdapter(activity,
					cursor, activity.treeList);
			activity.treeList.setAdapter(activity.adapter);
		} else {
			// changeCursor closes the previous cursor, so that cursor must not be used anywhere
			// else.
			activity.adapter.changeCursor(cursor);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResult(Object result) {
		updateCursor((Cursor) result);
	}
}

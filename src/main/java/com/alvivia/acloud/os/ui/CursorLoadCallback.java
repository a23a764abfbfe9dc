/*
 * Takes the cursor from a load task. The first result builds the adapter for the activity's list
 * and sets it on the list, and later results swap the cursor into that same adapter. Either way,
 * the list's refresh state is ended.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.ManItemAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Creates the list adapter on first load, otherwise refreshes it, and ends
 * the list's refresh state.
 */
class CursorLoadCallback implements ResultCallback<Cursor> {
	CursorLoadCallback(ManListActivity manListActivity) {
		this.activity = manListActivity;
	}
	final ManListActivity activity;

	@Override
	public void onResult(Cursor cursor) {
		if (activity.listAdapter == null) {
			activity.listAdapter = new ManItemAdapter(activity,
			cursor, activity.listView, activity.editClickListener,
				activity.deleteClickListener,
				activity);
			activity.listView.setAdapter(activity.listAdapter);
		} else {
			activity.listAdapter.changeCursor(cursor);
		}
		activity.listView.onRefreshComplete();
	}

}

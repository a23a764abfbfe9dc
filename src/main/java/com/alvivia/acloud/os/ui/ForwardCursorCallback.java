/*
 * Receives a loaded Cursor through onResult, casts it, and binds it to the forward list by
 * building a ForwardAdapter over the activity's list view and installing it there. Anything other
 * than a Cursor makes the cast throw.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.ForwardAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ForwardCursorCallback implements ResultCallback{

	final ForwardListActivity activity;
	
	ForwardCursorCallback(ForwardListActivity activity) {
		this.activity = activity;
	}
	
	public void bindCursor(Cursor cursor) {
		activity.adapter = new ForwardAdapter(activity, activity.listView, cursor);
		activity.listView.setAdapter(activity.adapter);
	}

	@Override
	public void onResult(Object bean) {
		Cursor cursor = (Cursor)bean;
		bindCursor(cursor);
	}
}

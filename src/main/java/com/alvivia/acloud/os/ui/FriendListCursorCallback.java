/*
 * Receives the friend Cursor through onResult and binds it: it creates a FriendAdapter over
 * friendListView and sets it as that list's adapter. activity.adapter is the same adapter that
 * FriendListSelectionTask and FriendListSendCallback later read for the checked friends.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.FriendAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class FriendListCursorCallback implements ResultCallback {

	final FriendListActivity activity;

	FriendListCursorCallback(FriendListActivity activity) {
		this.activity = activity;
	}

	public void bindCursor(Cursor cursor) {
		activity.adapter = new FriendAdapter(activity, cursor, activity.friendListView);
		activity.friendListView.setAdapter(activity.adapter);
	}

	@Override
	public void onResult(Object bean) {
		Cursor cursor = (Cursor) bean;
		bindCursor(cursor);
	}
}

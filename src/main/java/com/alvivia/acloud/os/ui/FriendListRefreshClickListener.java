/*
 * Refresh button handler: each click reloads the friend list through the activity's
 * loadFriendsWithDialog().
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class FriendListRefreshClickListener implements View.OnClickListener {

	final FriendListActivity activity;

	FriendListRefreshClickListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadFriendsWithDialog();
	}

}

/*
 * Click handler that asks its FriendDetailActivity to load the friend's data again through
 * reloadData().
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class FriendDetailActionClickListener implements View.OnClickListener{

	final FriendDetailActivity activity;
	
	FriendDetailActionClickListener(FriendDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.reloadData();
	}

}

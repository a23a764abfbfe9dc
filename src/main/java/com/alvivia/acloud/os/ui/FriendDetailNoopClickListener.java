/*
 * Click listener whose onClick is empty; a click on its view triggers no action.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class FriendDetailNoopClickListener implements View.OnClickListener{

	final FriendDetailActivity activity;
	
	FriendDetailNoopClickListener(FriendDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {}

}

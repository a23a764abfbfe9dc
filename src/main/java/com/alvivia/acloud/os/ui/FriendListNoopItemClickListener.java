/*
 * Item click listener for FriendListActivity whose onItemClick is empty, so a row tap triggers no
 * action from this listener.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

class FriendListNoopItemClickListener implements AdapterView.OnItemClickListener{

	final FriendListActivity activity;
	
	FriendListNoopItemClickListener(FriendListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}

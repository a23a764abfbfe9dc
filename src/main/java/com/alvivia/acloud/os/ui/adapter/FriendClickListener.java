/*
 * Opens FriendDetailActivity for the message sender whose avatar was tapped, passing the sender id
 * as the "_itemId" extra and starting it from the adapter's context.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.FriendDetailActivity;

class FriendClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	private final String itemId;

	FriendClickListener(ChatAdapter adapter,String senderId) {
		this.adapter = adapter;
		itemId=senderId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("_itemId",itemId);
		intent.setClass(adapter.context, FriendDetailActivity.class);
		adapter.context.startActivity(intent);
	}
}

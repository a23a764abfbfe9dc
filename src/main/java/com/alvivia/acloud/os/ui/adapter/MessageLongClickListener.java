/*
 * Long-press handler for file bubbles that starts ContextMenu for result with request code 3,
 * passing the message id as "_itemId" and 5 as "_type"; the adapter's context must be an Activity.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.ContextMenu;

class MessageLongClickListener implements View.OnLongClickListener {
	final ChatAdapter adapter;
	private final String itemId;

	MessageLongClickListener(ChatAdapter adapter,String messageId) {
		this.adapter = adapter;
		this.itemId = messageId;
		
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, ContextMenu.class);
		intent.putExtra("_itemId",itemId);
		intent.putExtra("_type",5);
		((Activity) adapter.context).startActivityForResult(intent, 3);
		// Returning false reports the long click as not consumed.
		return false;
	}
	
}

/*
 * Long-pressing a chat item starts ContextMenu with the item's id, its data and type 1, expecting
 * a result under request code 3. owner.context must be an Activity for the cast to succeed.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.ContextMenu;

class ItemLongClickListener implements View.OnLongClickListener {
	final ChatAdapter owner;
	private final String itemId;
	private final String itemData;
	
	ItemLongClickListener(ChatAdapter adapter,String id,String data){
		owner = adapter;
		itemId = id;
		itemData = data;
	}
	
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, ContextMenu.class);
		intent.putExtra("_itemId", itemId);
		intent.putExtra("_data", itemData);
		intent.putExtra("_type", 1);
		((Activity) owner.context).startActivityForResult(intent, 3);
		return false;
	}
}

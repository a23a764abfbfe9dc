/*
 * A long press on a chat image opens ContextMenu for that item. It passes the item id and type 2,
 * and starts the menu for result with request code 3.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.ContextMenu;

class ImageItemLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;

    private final String sourceId;

    ImageItemLongClickListener(ChatAdapter adapter, String sourceId) {
        this.adapter = adapter;
        this.sourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, ContextMenu.class);
        intent.putExtra("_itemId", sourceId);
        intent.putExtra("_type", 2);
        ((Activity) adapter.context).startActivityForResult(intent,
                3);
        // Returning false leaves the long press unconsumed, so the view's ordinary click may still
        // run when the press is released.
        return false;
    }
}

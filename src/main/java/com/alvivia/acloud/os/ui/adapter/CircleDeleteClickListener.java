/*
 * Forwards a delete click for one work-circle item to the adapter's action listener with the item
 * id. Nothing happens if no listener is set.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

class CircleDeleteClickListener implements View.OnClickListener {
    final WorkCircleAdapter adapter;
    private final String itemId;

    CircleDeleteClickListener(WorkCircleAdapter workCircleAdapter, String itemId) {
        this.adapter = workCircleAdapter;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.actionListener != null) {
            this.adapter.actionListener.onDeleteClick(this.itemId);
        }
    }
}

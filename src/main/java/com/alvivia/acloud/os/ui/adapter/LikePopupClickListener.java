/*
 * Forwards a like click for one work-circle item to the adapter's action listener, with the item
 * id and anchor view, after closing the adapter's popup if it is showing.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

class LikePopupClickListener implements View.OnClickListener {
    final WorkCircleAdapter adapter;
    private final String itemId;
    private final View anchorView;

    LikePopupClickListener(WorkCircleAdapter workCircleAdapter, String itemId, View anchorView) {
        this.adapter = workCircleAdapter;
        this.itemId = itemId;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed even when no action listener is set.
        if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
            adapter.popupWindow.dismiss();
        }
        if (this.adapter.actionListener != null) {
            this.adapter.actionListener.onLikeClick(this.itemId, this.anchorView);
        }
    }
}

/*
 * Handles the outcome of posting a comment on the UI side. A result that HtmlTextUtils flags as
 * tagged is shown as a message and nothing else changes, which leaves the typed text in place.
 * Otherwise the draft and the selected circle id are cleared, the input bar is hidden, the item is
 * redrawn through showItem, and UiUtils.showKeyboard is called.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class PostCommentCallback implements ResultCallback {
    final WorkingCircleActivity activity;
    private final String itemId;
    private final View itemView;

    PostCommentCallback(WorkingCircleActivity activity, String itemId, View itemView) {
        this.activity = activity;
        this.itemId = itemId;
        this.itemView = itemView;
    }

    @Override
    public void onResult(Object result) {
        onPosted((String) result);
    }

    public void onPosted(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.messageHandler.showMessageText(result);
            return;
        }

        activity.commentEdit.setText("");
        activity.circleId = "";
        UiUtils.hideView(activity.bottomLayout);
        activity.showItem(itemId, itemView);
        UiUtils.showKeyboard(activity);
    }
}

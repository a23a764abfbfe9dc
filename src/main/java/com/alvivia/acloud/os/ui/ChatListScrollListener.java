/*
 * After inputReset has been set, the first change of the watched view's bounds clears the flag and
 * sends inputMode to the activity's handler. Later bounds changes do nothing until the flag is set
 * again.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.control.OnViewBoundsListener;

class ChatListScrollListener implements OnViewBoundsListener {
    final ChatActivity activity;

    ChatListScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoundsChanged(int l, int t, int r, int b) {
        if (activity.inputReset) {
            activity.inputReset = false;
            activity.handler.sendEmptyMessage(activity.inputMode);
        }
    }
}

/*
 * Handler that reloads the future-month warnings from the local cache on any message and ignores
 * the message's content.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final WaitFutureFragment fragment;

    RefreshHandler(WaitFutureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.reload(fragment.itemId);
    }
}

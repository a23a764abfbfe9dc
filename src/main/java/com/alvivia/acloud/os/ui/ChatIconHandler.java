/*
 * Sets the microphone image to the frame of recordAnimFrames indexed by the message's what, so
 * senders must keep what within that array.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

class ChatIconHandler extends Handler {
    final ChatActivity activity;

    ChatIconHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.micImage.setImageDrawable(activity.recordAnimFrames[msg.what]);
    }
}

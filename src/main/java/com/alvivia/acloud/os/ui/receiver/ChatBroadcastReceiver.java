/*
 * Routes three in-app chat broadcast actions to the hosting InnerParentActivity: a new-chat
 * signal, a logout that carries a user id in the "_data" extra, and a close request that finishes
 * the activity.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvivia.acloud.os.ui.InnerParentActivity;

/**
 * 聊天相关的应用内广播接收器
 */
public class ChatBroadcastReceiver extends BroadcastReceiver {

    private InnerParentActivity activity;

    public ChatBroadcastReceiver(InnerParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null activity every broadcast is a no-op, and actions other than these three are
        // ignored.
        if (activity != null) {
            if ("android.alvivia.chat.receiver".equals(intent.getAction())) {
                activity.onChatReceived();
            } else if ("android.alvivia.chat_loginout".equals(intent.getAction())) {
                String touserId = intent.getStringExtra("_data");
                activity.onChatLoginOut(touserId);
            } else if ("android.alvivia.close_chat".equals(intent.getAction())) {
                activity.finish();
            }
        }
    }
}

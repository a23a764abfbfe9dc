package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.ChatHelper;

/**
 * Refreshes the group for messageId using the stored context. The clicked view and the adapter are
 * not read.
 */
class ResendMessageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    private final Context context;
    private final String messageId;

    ResendMessageClickListener(ChatAdapter adapter, Context context, String messageId) {
        this.adapter = adapter;
        this.context = context;
        this.messageId = messageId;
    }

    @Override
    public void onClick(View v) {
        ChatHelper.resendMessage(context, messageId);
    }
}

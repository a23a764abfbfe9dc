package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.ChatHelper;

/**
 * Refreshes the group for dataStr using the stored context. The clicked view and the adapter are
 * not read.
 */
class ContentClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    private final Context context;
    private final String dataStr;

    ContentClickListener(ChatAdapter adapter, Context context, String dataStr) {
        this.adapter = adapter;
        this.context = context;
        this.dataStr = dataStr;
    }

    @Override
    public void onClick(View v) {
        ChatHelper.refreshGroup(context, dataStr);
    }
}

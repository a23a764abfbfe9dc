package com.alvivia.acloud.os.dao;

import android.content.Context;

/**
 * Runs fetchNoteTags for one item on whichever thread executes the task.
 */
class ContextItemTask implements Runnable {
    private final Context context;
    private final String itemId;

    ContextItemTask(Context context, String itemId) {
        this.context = context;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        SyncHelper.fetchNoteTags(context, itemId);
    }
}

package com.alvivia.acloud.os.dao;

import android.content.Context;

/**
 * Runs uploadComments for one item on whichever thread executes the task.
 */
class ContextItemRemoveTask implements Runnable {
    private final Context context;
    private final String itemId;

    ContextItemRemoveTask(Context context, String itemId) {
        this.context = context;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        SyncHelper.uploadComments(context, itemId);
    }
}

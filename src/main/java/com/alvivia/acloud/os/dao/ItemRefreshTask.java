/*
 * Runnable that keeps a context and an id array, and on run passes both to
 * SyncHelper.runAttachmentBatch.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class ItemRefreshTask implements Runnable {
    private final Context context;
    private final String[] ids;

    ItemRefreshTask(Context context, String[] ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public void run() {
        SyncHelper.runAttachmentBatch(context, ids);
    }
}

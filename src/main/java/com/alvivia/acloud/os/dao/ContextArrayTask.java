/*
 * Runnable that holds a context and an id array, and on run hands both to
 * SyncHelper.syncBatchByType.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class ContextArrayTask implements Runnable {
    private final Context context;
    private final String[] ids;

    ContextArrayTask(Context context, String[] ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public void run() {
        SyncHelper.syncBatchByType(context, ids);
    }
}

/*
 * Uploads the note with the stored id through SyncHelper, using the application context that
 * WarnSaveTask captured.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Context;

import com.alvivia.acloud.os.dao.SyncHelper;

class WarnSyncRunnable implements Runnable {
    private final String  itemId;
    private final Context context;
    final         WarnSaveTask task;

    WarnSyncRunnable(WarnSaveTask task, Context context, String itemId) {
        this.task = task;
        this.context = context;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        SyncHelper.uploadNote(context, itemId);
    }
}

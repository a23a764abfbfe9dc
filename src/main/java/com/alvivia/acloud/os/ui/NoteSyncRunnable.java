/*
 * Runs NoteSaveTask's online sync in the background. It uploads the note by item id, then runs the
 * note delete batch for itemBus alone, or for parentId followed by itemBus when a parent exists.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.SyncHelper;

class NoteSyncRunnable implements Runnable {
    final NoteSaveTask task;
    private final String itemId;
    private final String parentId;
    private final String itemBus;

    NoteSyncRunnable(NoteSaveTask task, String itemId, String parentId, String itemBus) {
        this.task = task;
        this.itemId = itemId;
        this.parentId = parentId;
        this.itemBus = itemBus;
    }

    @Override
    public void run() {
        SyncHelper.uploadNote(SelectCustomActivity.appContext, itemId);
        // This parent test matches the one in NoteSaveTask's offline branch, so both paths use the
        // same id list.
        if (TextUtils.isEmpty(parentId)) {
            SyncHelper.runNoteDeleteBatch(SelectCustomActivity.appContext, new String[]{itemBus});
        } else {
            SyncHelper.runNoteDeleteBatch(SelectCustomActivity.appContext, new String[]{parentId, itemBus});
        }
    }
}

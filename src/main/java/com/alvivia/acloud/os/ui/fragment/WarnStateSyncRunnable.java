package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.SyncHelper;

class WarnStateSyncRunnable implements Runnable {

    @Override
    public void run() {
        // Runs on BackgroundExecutor, after WarnStateSaveTask has already written the note locally.
        SyncHelper.uploadNote(task.fragment.context, itemId);
    }

    final WarnStateSaveTask task;
    private final String itemId;

    WarnStateSyncRunnable(WarnStateSaveTask task, String itemId) {
        this.task = task;
        this.itemId = itemId;
    }
}

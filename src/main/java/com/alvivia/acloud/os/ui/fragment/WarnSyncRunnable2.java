package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.SyncHelper;

class WarnSyncRunnable2 implements Runnable {

    @Override
    public void run() {
        // Runs on BackgroundExecutor, after WarnSaveTask2 has already written the note locally.
        SyncHelper.uploadNote(task.fragment.context, itemId);
    }

    final WarnSaveTask2 task;
    private final String itemId;

    WarnSyncRunnable2(WarnSaveTask2 task, String itemId) {
        this.task = task;
        this.itemId = itemId;
    }
}

/*
 * Runnable that uploads one note through SyncHelper, using the application context of the fragment
 * owned by the enclosing SaveItemTask.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.SyncHelper;

class SaveItemRunnable implements Runnable {
    final SaveItemTask task;
    private final String itemId;

    SaveItemRunnable(SaveItemTask task, String itemId) {
        this.task = task;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        SyncHelper.uploadNote(task.fragment.appContext, itemId);
    }
}

/*
 * Uploads one locally changed note through SyncHelper, using the application context of the
 * SaveTask's fragment; SaveTask queues it on BackgroundExecutor after editing the note.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.SyncHelper;

class SyncRunnable implements Runnable {
    final SaveTask parent;
    private final String recordId;

    SyncRunnable(SaveTask parent, String noteId) {
        this.parent = parent;
        this.recordId = noteId;
    }

    @Override
    public void run() {
        SyncHelper.uploadNote(parent.fragment.appContext, this.recordId);
    }
}

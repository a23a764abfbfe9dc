/*
 * Uploads one note through SyncHelper, using the context and id captured at construction. The task
 * reference is kept but run does not use it.
 */
package com.alvivia.acloud.os.ui;

import android.content.Context;

import com.alvivia.acloud.os.dao.SyncHelper;

class NoteDetailSyncRunnable implements Runnable {
    final NoteDetailSaveTask task;

    private final Context context;
    private final String noteId;

    NoteDetailSyncRunnable(NoteDetailSaveTask task, Context context, String noteId) {
        this.task = task;
        this.context = context;
        this.noteId = noteId;
    }

    @Override
    public void run()
    {
        SyncHelper.uploadNote(context, noteId);
    }
}

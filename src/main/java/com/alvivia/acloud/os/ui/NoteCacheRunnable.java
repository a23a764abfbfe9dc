/*
 * Background task that first uploads the note stored under noteKey through SyncHelper. Only when
 * type is 54 does it then save the flow receivers of the given note.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.models.Note;

class NoteCacheRunnable implements Runnable {
    final NoteActivity activity;
    private final String noteKey;
    private final int type;
    private final Note note;

    NoteCacheRunnable(NoteActivity activity, String noteKey, int type, Note note) {
        this.activity = activity;
        this.noteKey = noteKey;
        this.type = type;
        this.note = note;
    }

    @Override
    public void run() {
        SyncHelper.uploadNote(NoteActivity.appContext, noteKey);
        if (type == 54) {
            activity.saveFlowReceivers(note);
        }
    }
}

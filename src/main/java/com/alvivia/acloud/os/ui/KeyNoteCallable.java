/*
 * Reads the stored document for noteId through TypeDao and returns it after NoteBiz.formatBody, so
 * the lookup can run as a Callable; the activity reference is kept but not used here.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

class KeyNoteCallable implements Callable<String> {
    final NoteActivity activity;
    private final String noteId;

    KeyNoteCallable(NoteActivity activity, String noteId) {
        this.activity = activity;
        this.noteId = noteId;
    }

    public String loadNote() {
        String doc = new TypeDao(NoteActivity.appContext).getDoc(noteId);
        final NoteBiz biz = new NoteBiz(NoteActivity.appContext);
        return biz.formatBody(doc);
    }

    @Override
    public String call() {
        return loadNote();
    }
}

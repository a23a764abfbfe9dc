/*
 * Returns a two-element array from the template store: index 0 is the session id and index 1 is
 * the model path for noteId. call delegates here so the reads can run as a Callable.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.TemplateStore;

import java.util.concurrent.Callable;

class KeysCallable implements Callable<String[]> {
    final NoteActivity activity;
    private final String noteId;

    KeysCallable(NoteActivity activity, String noteId) {
        this.activity = activity;
        this.noteId = noteId;
    }

    public String[] loadKeys() {
        final TemplateStore templateTable = new TemplateStore(NoteActivity.appContext);
        return new String[]{templateTable.getSessionId(), templateTable.getModelPath(noteId)};
    }


    @Override
    public String[] call() {
        return loadKeys();
    }
}

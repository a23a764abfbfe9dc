/*
 * Receives the loaded note for the attribute fragment and passes it to showNote.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteResultCallback implements ResultCallback {

    final WaitAttributeFragment fragment;

    NoteResultCallback(WaitAttributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a Note or null; any other type throws ClassCastException here.
        onNoteLoaded((Note) result);
    }

    public void onNoteLoaded(Note note) {
        fragment.showNote(note);
    }

}

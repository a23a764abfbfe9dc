package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Binds the loaded note to the activity
 */
class NoteUpdateCallback implements ResultCallback {

    final NoteDetailActivity detailActivity;

    NoteUpdateCallback(NoteDetailActivity activity) {
        detailActivity = activity;
    }

    /**
     * Called when the note has been loaded.
     */
    public void onNoteLoaded(Note note) {
        detailActivity.bindNote(note);
    }

    @Override
    public void onResult(Object data) {
        // The result must be a Note or null; null is passed to bindNote unchanged.
        onNoteLoaded((Note) data);
    }
}

/*
 * Casts its result to Note and hands it to DetailActivity.bindNote, just as DetailNoteCallback
 * does.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DetailNoteDisplayCallback implements ResultCallback {
    final DetailActivity activity;

    DetailNoteDisplayCallback(DetailActivity activity) {
        this.activity = activity;
    }

    public void showNote(Note note) {
        activity.bindNote(note);
    }

    @Override
    public void onResult(Object result) {
        showNote((Note) result);
    }
}

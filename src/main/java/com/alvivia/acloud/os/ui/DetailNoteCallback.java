/*
 * Receives a Note result and passes it to DetailActivity.bindNote. Any other result type makes the
 * cast in onResult throw.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DetailNoteCallback implements ResultCallback {
    final DetailActivity activity;

    DetailNoteCallback(DetailActivity activity) {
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

/*
 * Loads the note for the activity's current key and returns it, or null when none is found. If the
 * note's itemTypeMode is "1" or blank, its body, text and server image path go to
 * saveEditedContent. Any other mode turns offlineMode on instead.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class NoteFetchCallable implements Callable<Note> {
    final NoteActivity activity;

    NoteFetchCallable(NoteActivity activity) {
        this.activity = activity;
    }

    public Note fetchNote() {
        Note note;
        final NoteBiz biz = new NoteBiz(NoteActivity.appContext);
        note = biz.getNoteById(activity.getNoteKey());
        if (note == null) {
            note = null;
        } else if ("1".equals(note.itemTypeMode) || HtmlTextUtils.isBlank(note.itemTypeMode)) {
            activity.saveEditedContent(note.itemBody, note.itemText, note.serverImagePath);
        } else {
            activity.offlineMode = true;
        }
        return note;
    }

    @Override
    public Note call() {
        return fetchNote();
    }
}

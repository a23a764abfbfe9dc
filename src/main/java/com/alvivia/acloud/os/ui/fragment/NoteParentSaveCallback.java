/*
 * Saves a note locally after the server replies to a parent change. itemFlag becomes 1 for a
 * hash-tagged reply and 0 otherwise.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class NoteParentSaveCallback implements StringCallback {
    private final Note     note;
    final         NoteParentSaveTask task;
    private final NoteBiz repo;

    NoteParentSaveCallback(NoteParentSaveTask task, Note note, NoteBiz repo) {
        this.task = task;
        this.note = note;
        this.repo = repo;
    }

    @Override
    public void onResult(String remoteResult) {
        if (HtmlTextUtils.isHashTagged(remoteResult)) {
            // 1 is the same flag the offline path in NoteParentSaveTask sets.
            note.itemFlag = 1;
        } else {
            note.itemFlag = 0;
        }

        repo.updateNote(note);
    }
}

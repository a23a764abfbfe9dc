/*
 * Background Callable for the note detail screen. It stores the current user on the activity, then
 * returns the note for the intent's item id from NoteBiz. When that note is not marked updated, it
 * first syncs from the network (errors go to NoteFetchErrorCallback) or shows a network error when
 * offline.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;

import java.util.concurrent.Callable;

/**
 * Thread setting note class
 */
class NoteFetchTask implements Callable {

    final NoteDetailActivity detailActivity;

    NoteFetchTask(NoteDetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public Object call() {
        return loadNote();
    }

    /**
     * Load note on background thread.
     */
    public Note loadNote() {
        String noteId = detailActivity.getIntentItemId();
        NoteBiz biz = new NoteBiz(detailActivity);
        detailActivity.currentUser = biz.getUserInfo();

        if (biz.isUpdated(noteId)) {
            return biz.getNoteById(noteId);
        } else {
            if (biz.isNetworkAvailable()) {
                biz.syncFollowNote(noteId, new NoteFetchErrorCallback(this));
            } else {
                detailActivity.messageHandler.showMessageRes(R.string.error_network);
            }
            // The locally stored note is read and returned whether the sync ran or was skipped.
            return biz.getNoteById(noteId);
        }
    }
}

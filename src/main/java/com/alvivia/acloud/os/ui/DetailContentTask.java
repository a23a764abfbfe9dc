/*
 * Builds a note's digest text from local data. If the device is online and the note is not marked
 * updated, it first starts a body query.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;

import java.util.concurrent.Callable;

class DetailContentTask implements Callable {
    final DetailActivity activity;

    DetailContentTask(DetailActivity activity) {
        this.activity = activity;
    }

    public String loadContent() {
        String noteId = activity.getNoteId();
        NoteBiz dao = new NoteBiz(activity);
        boolean updatedSync = dao.isUpdated(noteId);
        // The query's outcome arrives only through DetailContentSyncCallback. The digest below is
        // read from local data as soon as this call returns.
        if (dao.isNetworkAvailable() && !updatedSync) {
            dao.queryNoteBody(noteId, new DetailContentSyncCallback(this));
        }
        // Index 0 of the returned pair is passed as the name and index 1 as the body.
        String[] name = dao.getNameAndBody(noteId);
        return dao.formatDigest(noteId, name[0], name[1]);
    }

    @Override
    public Object call() {
        return loadContent();
    }
}

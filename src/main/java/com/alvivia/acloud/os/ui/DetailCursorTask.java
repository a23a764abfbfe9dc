/*
 * Returns the local comment Cursor for the current note. When a refresh is forced and the network
 * is available, it first syncs that note's items.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.DiscussDao;

import java.util.concurrent.Callable;

class DetailCursorTask implements Callable {
    final DetailActivity activity;

    private final boolean forceRefresh;

    DetailCursorTask(DetailActivity activity, boolean refresh) {
        this.activity = activity;
        forceRefresh = refresh;
    }

    public Cursor queryDetail() {
        DiscussDao dao = new DiscussDao(activity);
        String noteId = activity.getNoteId();
        // Both conditions must hold for the sync. If either is false, only the stored rows are
        // read, so a false flag gives a purely local load.
        if (dao.isNetworkAvailable() && forceRefresh) {
            dao.syncByItem(noteId);
        }
        return dao.queryItemCursor(noteId);
    }

    @Override
    public Object call() {
        return queryDetail();
    }
}

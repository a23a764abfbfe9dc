/*
 * Loads the comment cursor for the activity's item in the background. It first syncs that item's
 * comments when refresh is set and the network is available.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.DiscussDao;

import java.util.concurrent.Callable;

class NoteDetailCursorTask implements Callable<Cursor> {
    final NoteDetailActivity activity;

    private final boolean refresh;

    NoteDetailCursorTask(NoteDetailActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public Cursor call()
    {
        return loadCursor();
    }

    public Cursor loadCursor()
    {
        DiscussDao discussDao = new DiscussDao(activity);
        String itemId = activity.getItemId();
        // Without refresh or without network, the sync is skipped and only the query runs.
        if(discussDao.isNetworkAvailable() && refresh)
            discussDao.syncByItem(itemId);
        return discussDao.queryItemCursor(itemId);
    }
}

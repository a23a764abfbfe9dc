package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.DiscussDao;

import java.util.concurrent.Callable;

/**
 * Loads the discussion cursor for the current item. It syncs first only when refresh was requested
 * and the DAO reports a sync is needed.
 */
class NoteDetailCursorTask implements Callable<Cursor> {
    final NoteDetailActivity activity;

    private final boolean refresh;

    NoteDetailCursorTask(NoteDetailActivity notedetailactivity, boolean flag) {
        activity = notedetailactivity;
        refresh = flag;
    }

    @Override
    public Cursor call()
    {
        return loadCursor();
    }

    public Cursor loadCursor()
    {
        DiscussDao discussdao = new DiscussDao(activity);
        String s = activity.getItemId();
        if(discussdao.isNetworkAvailable() && refresh)
            discussdao.syncByItem(s);
        return discussdao.queryItemCursor(s);
    }
}

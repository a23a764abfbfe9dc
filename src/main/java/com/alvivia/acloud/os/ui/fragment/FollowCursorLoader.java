/*
 * Queries the default note types from TypeDao for the popup that FollowCursorCallback shows.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

class FollowCursorLoader implements Callable<Cursor> {
    final FollowFragment fragment;

    FollowCursorLoader(FollowFragment fragment) {
        this.fragment = fragment;
    }

    public Cursor queryNotes(){
        return new TypeDao(fragment.context).queryDefaultTypes();
    }

    @Override
    public Cursor call() {
        return queryNotes();
    }
}

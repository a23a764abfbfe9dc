/*
 * Loads the tag tree for the fragment's type, optionally syncing from the server first, and
 * returns a cursor for TagCursorCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.TagDao;

import java.util.concurrent.Callable;

class TagCursorLoader implements Callable {
    final TagListFragment fragment;
    private final boolean refresh;

    TagCursorLoader(TagListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public Cursor queryTags() {
        TagDao tagDao = new TagDao(fragment.appContext);
        // Sync from the server when forced or when nothing is stored locally yet
        if (tagDao.isNetworkAvailable() && (refresh || tagDao.isTagTableEmpty())) {
            // With refresh false and rows already stored, the sync is skipped. With no network it
            // is skipped even when refresh is true, and local data is still queried.
            tagDao.syncLabels((String) null);
        }
        return tagDao.queryChildLabels(null, null, fragment.type, true);
    }

    @Override
    public Object call() {
        return queryTags();
    }
}

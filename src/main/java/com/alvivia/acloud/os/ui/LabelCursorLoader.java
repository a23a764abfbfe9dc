/*
 * Returns, as a Callable, the child labels from the local tag store that match the keyword and the
 * activity's type. When online, it first runs syncLabels if the local table is empty or includeAll
 * is set. When offline, only local data is queried.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.TagDao;

import java.util.concurrent.Callable;

class LabelCursorLoader implements Callable {
    final SelectLabelActivity activity;
    private final boolean includeAll;
    private final String keyword;

    LabelCursorLoader(SelectLabelActivity activity, boolean includeAll, String keyword) {
        this.activity = activity;
        this.includeAll = includeAll;
        this.keyword = keyword;
    }

    public Cursor queryCursor() {
        TagDao dao = new TagDao(SelectLabelActivity.appContext);
        if (dao.isNetworkAvailable()) {
            if (dao.isTagTableEmpty() || includeAll) {
                dao.syncLabels((String) null);
            }
        }
        return dao.queryChildLabels(null, keyword, activity.type, false);
    }

    @Override
    public Object call() {
        return queryCursor();
    }
}

/*
 * Prepares the member list cursor in the background. On a refresh, when a network is available and
 * the fragment is not flagged destroyed, it first pulls data from the server: current item users
 * when no tag is set, otherwise that tag's items. It then queries local items with the fragment's
 * condition and its sort.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * Handles listview row query.
 */
class QueryListTask implements Callable<Cursor> {
    final  MemberListFragment fragment;
    private final boolean     forceQuery;
    private final boolean     refresh;

    QueryListTask(MemberListFragment fragment, final boolean refresh, final boolean forceQuery) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.forceQuery = forceQuery;
    }

    @Override
    public Cursor call() {
        // The empty Condition is stored on the fragment, so later queries reuse it.
        if (fragment.condition == null) {
            fragment.condition = new Condition();
        }
        ItemDao itemDao = new ItemDao(fragment.context);
        if (refresh && itemDao.isNetworkAvailable() && !fragment.destroyed) {
            if (HtmlTextUtils.isBlank(fragment.condition.tagId)) {
                itemDao.fetchCurrentItemUser();
            } else {
                new ReTagBiz(fragment.context).getTagItems(
                        new String[] { fragment.condition.tagId }, null);
            }
        }
        // A query runs only when no adapter exists yet or forceQuery is set. For example, refresh
        // true and forceQuery false with an adapter already present only syncs and returns null,
        // which makes ListCursorCallback just redraw.
        return fragment.adapter == null || forceQuery
                ? itemDao.queryItems(fragment.condition, fragment.condition.sort)
                : null;
    }
}

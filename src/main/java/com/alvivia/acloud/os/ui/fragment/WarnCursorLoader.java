/*
 * Builds the cursor for WarnListFragment. args[0] is a keyword treated as a day, and args[1] is an
 * item id that falls back to the session's first value when empty. It reads the first local page,
 * fetches that day's range (or a fixed wide range when there is no keyword) from the server unless
 * cached rows are reused, and queries again. WarnSyncCallback sets loadCountPending on success,
 * and the DAO's totalCount then becomes the load count.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class WarnCursorLoader implements Callable {

    @Override
    public Object call() {
        return loadWarnCursor();
    }

    public Cursor loadWarnCursor() {
        WarnDao warnClient = new WarnDao(fragment.context);
        String keyword = fragment.args[0];
        String itemId = fragment.args[1];
        fragment.hasKeyword = !HtmlTextUtils.isBlank(keyword);
        int nextPage = fragment.searchModel.getNextPage();
        String endTime = null, startTime = null;
        if(HtmlTextUtils.isBlank(keyword)) {
            endTime = "2048-12-31 23:59:59";
            startTime = "1901-01-31 00:00:00";
        } else{
            // A keyword with a time, such as "D 08:30", is cut to "D", which gives a start of "D
            // 00:00:00" and an end of "D 23:59:59".
            if(keyword.contains(":"))
                keyword = keyword.split(" ")[0];
            startTime = (new StringBuilder(String.valueOf(keyword))).append(" 00:00:00").toString();
            endTime = (new StringBuilder(String.valueOf(keyword))).append(" 23:59:59").toString();
        }
        if(TextUtils.isEmpty(itemId))
            itemId = warnClient.getLoginSession()[0];
        Cursor cursor = warnClient.queryWarnPage(itemId, keyword, 1, true);
        boolean needReload = true;
        // Reuse needs at least 10 cached rows, a refresh and no adapter yet; for example, 20 rows
        // moves the model to page 2 with load count 10.
        if(cursor != null && cursor.getCount() >= 10 && fragment.adapter == null && refresh) {
            int dbCount = cursor.getCount();
            if(dbCount % 10 == 0) {
                fragment.searchModel.setCurpage(dbCount / 10);
                fragment.searchModel.setLoadCount(10);
            }
            needReload = false;
        }
        if(warnClient.isNetworkAvailable() && needReload) {
            warnClient.fetchWarnPeriod(itemId, startTime, endTime, nextPage, refresh, new WarnSyncCallback(this));
            if(cursor != null) cursor.close();
            cursor = warnClient.queryWarnPage(itemId, keyword, 1, true);
        }
        if(fragment.loadCountPending) {
            fragment.loadCountPending = false;
            fragment.searchModel.setLoadCount(warnClient.totalCount);
        }
        return cursor;
    }

    final WarnListFragment fragment;
    private final boolean refresh;

    WarnCursorLoader(WarnListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }
}

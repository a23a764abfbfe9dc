/*
 * Builds the cursor for WaitFutureFragment's wait list. With loadAll it queries by the fragment's
 * selectedDate only. Otherwise it reads the first local page, fetches from the server unless
 * cached rows are reused, and queries again. WaitSyncCallback sets needsReset on a good reply,
 * which makes this loader copy the DAO's totalCount into the search model.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.concurrent.Callable;

class WaitCursorLoader implements Callable {

    @Override
    public Object call() {
        return loadCursor();
    }

    public Cursor loadCursor() {
        WarnDao warnClient = new WarnDao(fragment.context);
        String itemId = fragment.getArguments().getString("_itemId");
        int nextPage = fragment.searchModel.getNextPage();
        String time =  DateUtils.formatNow("yyyy-MM-dd");
        String keyword = this.keyword;
        Cursor cursor;
        if(loadAll) {
            cursor = warnClient.queryWarnByState(itemId, fragment.selectedDate, true);
        } else {
            cursor = warnClient.queryWarnPage(itemId, keyword, 1, true);
            boolean needReload = true;
            // Cached rows are reused only on a refresh before any adapter exists. A count that is
            // a multiple of 10, such as 30 rows, moves the model to page 3 with load count 10; 25
            // rows leaves the page unchanged.
            if(cursor != null && cursor.getCount() != 0 && fragment.listAdapter == null && refresh) {
                int dbCount = cursor.getCount();
                if(dbCount % 10 == 0) {
                    fragment.searchModel.setCurpage(dbCount / 10);
                    fragment.searchModel.setLoadCount(10);
                }
                needReload = false;
            }
            if(warnClient.isNetworkAvailable() && needReload) {
                warnClient.fetchWarnPeriodByState(itemId, time, keyword, "1", nextPage, refresh, new WaitSyncCallback(this));
                if(cursor != null) cursor.close();
                cursor = warnClient.queryWarnByState(itemId, this.keyword, true);
            }
            if(fragment.needsReset) {
                fragment.needsReset = false;
                fragment.searchModel.setLoadCount(warnClient.totalCount);
            }
        }
        return cursor;
    }

    final WaitFutureFragment fragment;
    private final String keyword;
    private final boolean loadAll;
    private final boolean refresh;

    WaitCursorLoader(WaitFutureFragment fragment, String keyword, boolean loadAll, boolean refresh) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.loadAll = loadAll;
        this.refresh = refresh;
    }
}

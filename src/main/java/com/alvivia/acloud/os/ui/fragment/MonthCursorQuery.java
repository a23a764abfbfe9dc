/*
 * Loads the warnings for one month window from the local store and, when needed, from the network,
 * and returns a cursor for MonthCursorBinder. In cache mode it only reads locally. Otherwise it
 * reads locally first and decides whether a network fetch is needed. When online, it fetches and
 * then reads again. Finally it applies a load count, signalled by WarnCountCallback through the
 * fragment's needsReset flag.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;
import android.util.Log;

import com.alvivia.acloud.os.dao.WarnDao;

import java.util.Calendar;
import java.util.concurrent.Callable;

class MonthCursorQuery implements Callable {
    final WaitFutureFragment fragment;
    private final boolean fromCache;
    private final String yearMonth;
    private final String rangeStart;
    private final boolean forceRefresh;
    private final boolean preferLocal;
    private final String jumpDate;

    MonthCursorQuery(WaitFutureFragment fragment, boolean fromCache, String yearMonth,
                     String rangeStart, boolean forceRefresh, boolean preferLocal,
                     String jumpDate) {
        this.fragment = fragment;
        this.fromCache = fromCache;
        this.yearMonth = yearMonth;
        this.rangeStart = rangeStart;
        this.forceRefresh = forceRefresh;
        this.preferLocal = preferLocal;
        this.jumpDate = jumpDate;
    }

    public Cursor query() {
        WarnDao dao = new WarnDao(fragment.appContext);
        Cursor result = null;
        // The item id is read from the fragment arguments on each query, so setItemId takes effect
        // on the next load.
        fragment.itemId = fragment.getArguments().getString("_itemId");
        int page = fragment.searchModel.getNextPage();
        if (fromCache) {
            result = dao.queryWarnByDate(fragment.itemId, yearMonth, rangeStart,
                    1, true, false);
        } else {
            boolean isQuery = true;
            result = dao.queryWarnByDate(fragment.itemId, yearMonth, rangeStart,
                    1, true, false);

            // A non-empty local result on a first forced load skips the fetch. When its row count
            // is a multiple of 10, paging resumes: 30 rows set page 3 with load count 10, while 25
            // rows leave paging as it is.
            if (result != null && result.getCount() != 0) {
                if (fragment.listAdapter == null && forceRefresh) {
                    int count = result.getCount();
                    if (count % 10 == 0) {
                        fragment.searchModel.setCurpage((count / 10));
                        fragment.searchModel.setLoadCount(10);
                    }
                    isQuery = false;
                } else {
                    isQuery = true;
                }
            }

            // When preferLocal is true, the fetch is forced regardless of the local result.
            isQuery = preferLocal ? preferLocal : isQuery;

            if (dao.isNetworkAvailable()) {
                if (isQuery == true) {
                    boolean isRefresh = forceRefresh;
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    dao.fetchWarnPeriodByState(fragment.itemId, yearMonth,
                            rangeStart, "1", page, isRefresh, new WarnCountCallback(this));

                    // After the fetch call, the first cursor is closed and the same local query is
                    // run again.
                    if (result != null) {
                        result.close();
                    }
                    result = dao.queryWarnByDate(fragment.itemId, yearMonth,
                            rangeStart, 1, true, false);
                    Log.e("devuser", "cursor selectDate=" + fragment.selectedDate
                            + ";jumpDate=" + jumpDate);
                }
            }

            // WarnCountCallback sets needsReset on a non-error fetch reply. It is cleared here so
            // the total count is applied only once.
            if (fragment.needsReset) {
                fragment.needsReset = false;
                fragment.searchModel.setLoadCount(dao.totalCount);
            }
        }
        return result;
    }

    @Override
    public Object call() {
        return query();
    }
}

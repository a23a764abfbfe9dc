/*
 * Background query behind the customer list. From the condition and the fragment's first-load
 * flag, queryCursor decides whether to start a custom sync and refresh the server-side count. It
 * rewrites the condition's extra WHERE text so results are filtered by the selected user's item
 * path when that user is not the logged-in one. It then queries local customers unless told to
 * skip. It changes both the condition and the fragment's shared fields (dataLoaded, firstLoad,
 * listView.minLoadCount), so the fragment's views must already be bound.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class CustomQueryTask implements Callable {
    final CustomListFragment fragment;
    private final Condition condition;
    /**
     * Holds the checkSync flag passed to loadData.
     */
    private final boolean refresh;
    private final boolean skipQuery;

    CustomQueryTask(CustomListFragment customListFragment, Condition condition,
                    boolean checkSync, boolean skipQuery) {
        fragment = customListFragment;
        this.condition = condition;
        refresh = checkSync;
        this.skipQuery = skipQuery;
    }

    public Cursor queryCursor() {
        boolean actionSync = false;
        // Cleared here and set again by CursorCallback, so the overlay logic knows a load is in
        // progress.
        fragment.dataLoaded = false;
        // Sync is considered only after the first load and outside search. For example, a pull
        // refresh (checkSync true) on an already loaded, non-search list sets actionSync.
        if (!fragment.firstLoad && !condition.isOnSearch) {
            actionSync = refresh;
        }
        boolean updateCount = false;
        // Only the first matching branch applies, in this order; action 2 refreshes the count
        // without any sync.
        if (condition.action == 2) {
            updateCount = true;
        } else if (actionSync) {
            updateCount = true;
            // A new custom sync starts only when neither a custom nor a full sync is running. The
            // failure toast depends only on syncEnabled.
            if (!SyncHelper.customSyncRunning && !SyncHelper.fullSyncRunning) {
                SyncHelper.syncCustom(fragment.appContext);
            }
            if (!SyncHelper.syncEnabled) {
                fragment.listener.showToast(R.string.sync_fail);
            }
        } else if (fragment.firstLoad) {
            updateCount = true;
            // Clearing firstLoad here lets the next pull refresh take the sync branch.
            fragment.firstLoad = false;
        } else if (condition.isOnSearch || skipQuery) {
            updateCount = true;
        }
        CustomerBiz biz = new CustomerBiz(fragment.appContext);
        condition.type = 21;
        // Action 0 always starts from fresh WHERE text, so user clauses do not pile up across
        // loads.
        if (condition.otherWhere == null || condition.action == 0) {
            condition.otherWhere = new StringBuilder();
        }
        if (refresh || condition.action == 0) {
            // A user clause left by an earlier load is dropped, with its " AND ", before the
            // current user applies.
            int start;
            while ((start = condition.otherWhere.indexOf(" EXISTS (SELECT itemowns_id FROM aop_itemowns JOIN aop_item CT1 ON itemowns_user=CT1.item_id WHERE itemowns_item=T1.item_id AND CT1.item_path LIKE '")) >= 0) {
                // Example: "X AND EXISTS (... LIKE 'p'+'%' )" becomes "X". If no closing marker
                // follows, the loop stops and leaves the text as it is.
                int end = condition.otherWhere.indexOf("'+'%' )", start);
                if (end < 0) {
                    break;
                }
                // The five characters before the clause are removed only when they are exactly "
                // AND ", so no dangling conjunction remains.
                if (start >= 5 && condition.otherWhere.substring(start - 5, start).equals(" AND ")) {
                    start -= 5;
                }
                condition.otherWhere.delete(start, end + "'+'%' )".length());
            }
            //根据当前登录用户筛选
            String[] loginSession = biz.getLoginSession();
            String userId = loginSession[0];
            // A different selected user adds the path clause. Otherwise searchUserId is set to the
            // logged-in user, so the same check on the next load adds nothing.
            if (!HtmlTextUtils.isBlank(condition.searchUserId)
                    && !condition.searchUserId.equals(userId)) {
                // Only action 2 joins the clause with " AND "; after an action 0 reset, the clause
                // stands alone.
                if (condition.action == 2) {
                    condition.otherWhere.append(" AND ");
                }
                ItemDao itemDao = new ItemDao(fragment.appContext);
                String path = itemDao.getItemPathById(condition.searchUserId);
                if (path != null) {
                    // escape quotes so the path stays inside the SQL literal
                    path = path.replace("'", "''");
                }
                condition.otherWhere
                        .append(" EXISTS (SELECT itemowns_id FROM aop_itemowns JOIN aop_item CT1 ON itemowns_user=CT1.item_id " +
                                "WHERE itemowns_item=T1.item_id AND CT1.item_path LIKE '")
                        .append(path).append("'+'%' )");
            } else {
                condition.searchUserId = userId;
            }
        }
        if (updateCount) {
            // A refresh resets the stored "custom_key"+action pair to two empty strings before
            // fetching a new count.
            if (refresh) {
                PrefsUtils.saveItemInfo(fragment.appContext, "custom_key" + condition.action,
                        new String[]{"", ""});
            }
            if (biz.isNetworkAvailable()) {
                String count = biz.downloadCount(condition);
                // A hash-tagged reply is passed to the listener as message 10010; any other reply
                // is parsed into the list's minLoadCount.
                if (HtmlTextUtils.isHashTagged(count)) {
                    fragment.listener.showMessage(10010, count);
                } else {
                    fragment.listView.minLoadCount = HtmlTextUtils.parseIntOrZero(count);
                }
            } else if (actionSync) {
                fragment.listener.showToast(R.string.error_network);
            }
        }
        Cursor cursor = null;
        // With skipQuery the result is null, so CursorCallback keeps the current cursor and only
        // refreshes.
        if (!skipQuery) {
            boolean cacheResult = true;
            if (!TextUtils.isEmpty(condition.content) || condition.isOnSearch || skipQuery) {
                cacheResult = false;
            }
            // When an adapter exists, there is no search and the content filter is non-empty, the
            // result is null and the current cursor is kept. Every other case queries local
            // customers.
            if (fragment.adapter != null && !condition.isOnSearch && !cacheResult) {
                cursor = null;
            } else {
                cursor = biz.queryCustomers(condition, null);
            }
        }
        return cursor;
    }

    @Override
    public Object call() {
        return queryCursor();
    }
}

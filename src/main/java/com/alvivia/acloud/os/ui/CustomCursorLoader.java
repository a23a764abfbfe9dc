/*
 * Builds the customer query for SelectCustomActivity and runs it as a Callable so it can execute
 * in the background. When the device is online and querying is allowed, it first downloads a
 * matching count from the server. It stores that count on the activity as either the total or the
 * filtered count, and CustomCursorCallback later reads it as the list's load threshold. The local
 * query result is returned whether or not a count was downloaded.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class CustomCursorLoader implements Callable {
    final SelectCustomActivity activity;
    private final boolean keywordFilter;
    private final boolean allowQuery;

    CustomCursorLoader(SelectCustomActivity activity, boolean keywordFilter, boolean allowQuery) {
        this.activity = activity;
        this.keywordFilter = keywordFilter;
        this.allowQuery = allowQuery;
    }

    public Cursor queryCursor() {
        CustomerBiz biz = new CustomerBiz(SelectCustomActivity.appContext);
        Condition condition = new Condition();
        condition.type = 21;
        condition.content = activity.selectedName;
        // The online step is skipped when keyword filtering is requested but no keyword is set;
        // the local query still runs below.
        if (!(keywordFilter && HtmlTextUtils.isBlank(activity.selectedName))) {
            boolean online = biz.isNetworkAvailable();
            if (online && allowQuery) {
                condition.action = 2;
                // With no search user set, the query is scoped to the logged-in user, taken from
                // the first element of the login session.
                if (HtmlTextUtils.isBlank(condition.searchUserId)) {
                    condition.searchUserId = biz.getLoginSession()[0];
                } else {
                    // limit to items owned by users below the department path
                    condition.otherWhere = new StringBuilder();
                    // Rows are kept only where some owner's item_path matches the search user's
                    // path followed by a trailing wildcard, using LIKE.
                    String depPath = new ItemDao(SelectCustomActivity.appContext).getItemPathById(condition.searchUserId);
                    condition.otherWhere.append("EXISTS (SELECT itemowns_id FROM aop_itemowns JOIN aop_item CT1 ON itemowns_user=CT1.item_id WHERE itemowns_item=T1.item_id AND CT1.item_path LIKE '").append(depPath).append("'+'%' )");
                }

                // total count reported by the server
                String countStr = biz.downloadCount(condition);
                // A hash-tagged reply leaves the stored counts unchanged.
                if (!HtmlTextUtils.isHashTagged(countStr)) {
                    int count = HtmlTextUtils.parseIntOrZero(countStr);
                    // The same blank-name test as CustomCursorCallback decides the slot, so the
                    // count is stored where the callback will read it.
                    if (HtmlTextUtils.isBlank(activity.selectedName)) {
                        activity.totalCount = count;
                    } else {
                        activity.filteredCount = count;
                    }
                }
            }
        }
        return biz.queryCustomers(condition, null);
    }

    @Override
    public Object call() {
        return queryCursor();
    }
}

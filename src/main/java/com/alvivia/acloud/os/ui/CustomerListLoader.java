package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.StatisticsDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/** Loads list items, syncing and querying again when the first query returns nothing */
class CustomerListLoader implements Callable {
    CustomerListLoader(CustomerMainActivity activity, int dataType, int timeType) {
        this.activity = activity;
        this.dataType = dataType;
        this.timeType = timeType;
    }

    /**
     * If the first query is null or empty, a sync runs and the query repeats. A sync result that
     * isHashTagged is shown instead, and the first result is returned unchanged.
     */
    public java.util.List loadCustomers() {
        StatisticsDao statisticsDao = new StatisticsDao(activity);
        java.util.List items = statisticsDao.queryByTypes(dataType, timeType);
        if (items == null || items.isEmpty()) {
            // The sync uses the same dataType and timeType as the query so the second query reads the
            // same page.
            String error = statisticsDao.syncStatistics(dataType, timeType);
            if (HtmlTextUtils.isHashTagged(error)) {
                activity.toaster.showMessage(error);
            } else {
                items = statisticsDao.queryByTypes(dataType, timeType);
            }
        }
        return items;
    }

    @Override
    public Object call()
    {
        return loadCustomers();
    }

    final CustomerMainActivity activity;
    private final int dataType;
    private final int timeType;

}

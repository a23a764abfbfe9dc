/*
 * Loads the warnings of one day for the grid adapter's user from WarnDao, as a Callable so the
 * query can run off the calling thread and hand its List on as the result.
 */
package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.dao.WarnDao;

import java.util.List;
import java.util.concurrent.Callable;

class WeekLoadTask implements Callable {
    final WeekGridAdapter adapter;

    private final String day;

    WeekLoadTask(WeekGridAdapter adapter, String day) {
        this.adapter = adapter;
        this.day = day;
    }

    public List loadItems() {
        WarnDao warnDao = new WarnDao(this.adapter.context);
        // The user id is read from the adapter when the task runs, not when it is built.
        return warnDao.getWarnList(this.adapter.userId, this.day, 1, false);
    }

    @Override
    public Object call() {
        return loadItems();
    }
}

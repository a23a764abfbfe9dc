/*
 * A Callable that reads a department's name by its key through an ItemDao built on the activity's
 * static context.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class DeptNameFetcher implements Callable<String> {
    private final String deptKey;
    final NewDeptActivity activity;

    DeptNameFetcher(NewDeptActivity activity, String deptKey) {
        this.activity = activity;
        this.deptKey = deptKey;
    }

    @Override
    public String call() {
        ItemDao dao = new ItemDao(NewDeptActivity.context);
        return dao.getItemName(deptKey);
    }
}

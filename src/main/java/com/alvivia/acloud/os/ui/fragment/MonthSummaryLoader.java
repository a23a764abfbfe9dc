/*
 * Background task that returns the login info string array from UserBiz, which is created with the
 * fragment's application context each time the task runs.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

class MonthSummaryLoader implements Callable {
    final WaitFragment fragment;

    MonthSummaryLoader(WaitFragment fragment) {
        this.fragment = fragment;
    }

    public String[] loadStrings() {
        UserBiz userDao = new UserBiz(fragment.appContext);
        return userDao.getLoginInfo();
    }

    @Override
    public Object call() {
        return loadStrings();
    }
}

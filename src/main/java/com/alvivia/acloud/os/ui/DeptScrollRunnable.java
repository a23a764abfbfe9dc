/*
 * Runnable that scrolls the activity's title scroll view to x = 800, y = 0.
 */
package com.alvivia.acloud.os.ui;

/**
 * 部门滚动条
 *
 */
class DeptScrollRunnable implements Runnable {

    final MultiselectDeptActivity activity;

    DeptScrollRunnable(MultiselectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleScroll.scrollTo(800, 0);
    }
}

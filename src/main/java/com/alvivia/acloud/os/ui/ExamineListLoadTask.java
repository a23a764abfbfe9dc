/*
 * Runs in the background to store the first login-session entry in activity.type and return
 * whether TypeDao reports any owned types. ExamineListResultCallback reads both the flag and the
 * type.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

/**
 * 检查是否拥有审批流程，否则不能显示
 */
class ExamineListLoadTask implements Callable {

    final ExamineListActivity activity;

    ExamineListLoadTask(final ExamineListActivity activity) {
        this.activity = activity;
    }

    Boolean loadFlowInfo() {
        TypeDao typeDao = new TypeDao(activity);
        activity.type = typeDao.getLoginSession()[0];
        return typeDao.hasOwnedTypes();
    }

    @Override
    public Object call() {
        return loadFlowInfo();
    }

}

/*
 * Callable that reads the login session array through UserBiz on the activity's static context. It
 * returns the array unchanged, and a null result is handled by OwnerLoadCallback.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

/**
 * 审批人加载任务
 *
 */
class OwnerLoadTask implements Callable<String[]> {

    final SelectNextMember member;

    OwnerLoadTask(SelectNextMember member) {
        this.member = member;
    }

    public String[] loadOwners() {
        UserBiz userBiz = new UserBiz(SelectNextMember.context);
        return userBiz.getLoginSession();
    }

    @Override
    public String[] call() {
        return loadOwners();
    }
}

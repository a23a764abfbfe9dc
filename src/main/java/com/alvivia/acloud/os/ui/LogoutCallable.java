/*
 * Background task behind the logout dialog's login action. It sets the dialog's defaultUserName as
 * the default user, then returns the result string of UserBiz.autoLogin, which
 * LogoutResultCallback checks.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class LogoutCallable implements Callable<String> {

    final LogoutLoginClickListener listener;

    LogoutCallable(LogoutLoginClickListener listener) {
        this.listener = listener;
    }

    public String logoutUser() {
        PrefsUtils.setDefaultUser(LogoutDialogActivity.appContext, listener.activity.defaultUserName);
        UserBiz userBiz = new UserBiz(listener.activity);
        return userBiz.autoLogin();
    }

    @Override
    public String call() {
        return logoutUser();
    }

}

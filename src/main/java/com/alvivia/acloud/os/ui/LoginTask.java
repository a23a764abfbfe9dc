/*
 * Background login step: it clears LoginActivity's busy flag, records the typed account with
 * PrefsUtils.setDbUser, migrates local data when UserBiz finds no current user, then passes the
 * account and password to loginWithCredentials with true.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.database.DataMigrator;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class LoginTask implements Callable<Void> {

    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    private Void performLogin() {
        // The flag is reset first, before the login call, so the submit listener accepts taps
        // again while loginWithCredentials is still running.
        activity.loginState = 0;
        String accountText = activity.loginNameEdit.getText()
                .toString();
        String pwdText = activity.loginPwdEdit.getText().toString();
        PrefsUtils.setDbUser(LoginActivity.appContext, accountText);
        UserBiz userBiz = new UserBiz(activity);
        if (userBiz.getCurrentUser() == null) {
            DataMigrator.migrateLocalData(
                    activity, accountText);
        }

        activity.loginWithCredentials(accountText, pwdText, true);
        return null;
    }

    @Override
    public Void call() throws Exception {
        return performLogin();
    }
}

/*
 * Background task that completes login for the current user. It calls loginUser and passes the
 * result to applyLoginResult, which posts the next state or finishes the screen. These are the
 * same steps as the end of loginWithCredentials.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class SyncCallable implements Callable<Void> {

    final LauncherBaseActivity activity;

    SyncCallable(LauncherBaseActivity activity) {
        this.activity = activity;
    }

    public Void syncUserData() {
        UserBiz userBiz = new UserBiz(activity);
        boolean shouldSync = false;
        int loginType = activity.getIntent().getIntExtra("_type", 0);
        // Only types 0 and 1 read init_sync, which defaults to true; any other type logs in
        // without the sync flag.
        if (loginType == 0 || loginType == 1) {
            shouldSync = PrefsUtils.getBooleanPref(activity, "init_sync", true);
        }
        User user = userBiz.getCurrentUser();
        String loginResult = userBiz.loginUser(user, shouldSync);
        activity.applyLoginResult(userBiz, user, loginResult);
        return null;
    }

    @Override
    public Void call() {
        return syncUserData();
    }

}

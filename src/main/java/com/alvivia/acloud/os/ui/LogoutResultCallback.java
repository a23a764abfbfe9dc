/*
 * Handles the re-login result from LogoutCallable. A hash-tagged string is an error that is shown
 * before the app exits; any other string shows a success toast. On both paths keepSession is
 * cleared and the dialog activity finishes.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class LogoutResultCallback implements ResultCallback {

    final LogoutLoginClickListener owner;

    LogoutResultCallback(LogoutLoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        onLogoutResult((String)result);
    }

    public void onLogoutResult(String loginResult) {
        InnerParentActivity.keepSession = false;
        if (HtmlTextUtils.isHashTagged(loginResult)) {
            owner.activity.messageHandler.showMessage(loginResult);
            DialogUtils.exitApp(owner.activity);
        } else {
            UiUtils.showToast(owner.activity, R.string.login_success);
        }
        // This runs on both paths, including after exitApp.
        owner.activity.finish();
    }

}

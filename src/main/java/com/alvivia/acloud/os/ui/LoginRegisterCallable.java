/*
 * Registers a quick account in the background from the login screen's name, phone and password,
 * then logs straight in with what the server hands back. Errors and success are both shown through
 * the screen's message handler. The return value is always null, so the success callback gets
 * nothing from it.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.RegisterHelper;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class LoginRegisterCallable implements Callable<Void> {

    final LoginClickListener listener;

    LoginRegisterCallable(LoginClickListener listener) {
        this.listener = listener;
    }

    public Void registerAccount() {
        // With no network nothing is sent, and only the network error is shown.
        if (DialogUtils.isNetworkAvailable(LoginActivity.appContext)) {
            String registerResult = RegisterHelper.register(LoginActivity.appContext,
                    listener.activity.userName, listener.activity.phoneNum, listener.activity.password,
                    listener.activity.phoneNum);

            // A hash-tagged result is an error text shown as is; anything else is taken as the new
            // account's id, stored as the database user and used to log in with the same password.
            if (HtmlTextUtils.isHashTagged(registerResult)) {
                listener.activity.messageHandler.showMessage(registerResult);
            } else {
                PrefsUtils.resetRegisterFlags(LoginActivity.appContext);
                PrefsUtils.setDbUser(LoginActivity.appContext, registerResult);
                listener.activity.messageHandler.showMessage(R.string.register_success);
                listener.activity.loginWithCredentials(registerResult, listener.activity.password, true);
            }
        } else {
            listener.activity.messageHandler.showMessage(R.string.error_network);
        }
        return null;
    }

    @Override
    public Void call() {
        return registerAccount();
    }

}

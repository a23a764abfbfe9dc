/*
 * Checks an account before registration and runs through call on a worker task. It asks UserBiz
 * whether the account is already registered, then requests a verification code. Only when both
 * steps pass does it open RegisterActivity with the account, name and password. Each failure shows
 * a message through the activity's messageHandler and sets stayOnPage to true, and success sets it
 * to false. LoginSuccessCallback reads that flag to decide whether the login screen finishes.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.utils.DesCipher;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class AccountCheckCallable implements Callable<Void> {

    private final String account;
    private final String name;
    final LoginActivity activity;

    AccountCheckCallable(LoginActivity activity, String phoneNum, String userName) {
        this.activity = activity;
        this.account = phoneNum;
        this.name = userName;
    }

    /**
     * Replies are checked in a fixed order. A hash-tagged reply is a server error and is shown as
     * it is. A numeric reply of 1 means the account is taken, and any other number lets the code
     * go on. A reply that is neither is also shown as an error.
     */
    public Void checkAccount() {
        UserBiz userBiz = new UserBiz(LoginActivity.appContext);
        String checkResult = userBiz.checkPhoneRegistered(account);

        if (HtmlTextUtils.isHashTagged(checkResult)) {
            activity.messageHandler.showMessage(checkResult);
            activity.stayOnPage = true;
            return null;
        }

        // Example: "0" goes on to sendVerifyCode, "1" stops with the email or phone message chosen
        // by the account's shape, and "abc" takes the else branch and is shown word for word.
        if (HtmlTextUtils.isNumeric(checkResult)) {
            int result = HtmlTextUtils.parseIntOrZero(checkResult);
            if (result == 1) {
                if (HtmlTextUtils.isEmail(account)) {
                    activity.messageHandler.showMessage(R.string.email_isExists);
                } else {
                    activity.messageHandler.showMessage(R.string.phone_isExists);
                }
                activity.stayOnPage = true;
                return null;
            }
        } else {
            activity.messageHandler.showMessage(checkResult);
            activity.stayOnPage = true;
            return null;
        }

        // A hash-tagged reply from sendVerifyCode counts as a failure, and any other value lets
        // registration go on.
        String touristName = userBiz.sendVerifyCode(account, name);
        if (HtmlTextUtils.isHashTagged(touristName)) {
            activity.messageHandler.showMessage(touristName);
            activity.stayOnPage = true;
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("phoneNum", account);
        bundle.putString("upwd", activity.password);
        bundle.putString("result", "result");

        Intent intent = new Intent();
        intent.putExtra("login", "register");

        // The caller's _type extra, which defaults to 0, is passed on unchanged to
        // RegisterActivity.
        int loginType = activity.getIntent().getIntExtra("_type", 0);

        // _data is a four-element array: the account, the password encrypted with the account as
        // key, and two empty slots.
        String encryptedPwd = DesCipher.encrypt(account, activity.password);
        intent.putExtra("_data", new String[]{account, encryptedPwd, "", ""});
        intent.putExtra("_type", loginType);
        intent.setClass(activity, RegisterActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // The flag is cleared only after the next screen has started, so the success callback then
        // finishes this screen.
        activity.stayOnPage = false;

        return null;
    }

    @Override
    public Void call() {
        return checkAccount();
    }

}

/*
 * Validates the login form and starts the login, using loginState as a busy flag so that taps
 * while a login is pending are ignored. A blank account, a blank password or no network resets the
 * flag and shows a message. Otherwise it reports an old login once, decides from the saved account
 * map whether an initial sync is needed, and calls showLoginProgress.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.RegisterHelper;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Map;

class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // loginState 0 means idle; it is set to 1 before validation and stays 1 on the success
        // path, and LoginTask resets it to 0 when it runs.
        if (activity.loginState == 0) {
            activity.loginState = 1;
            String accountText = activity.loginNameEdit.getText()
                    .toString();
            String pwdText = activity.loginPwdEdit.getText().toString();
            if (HtmlTextUtils.isBlank(accountText)) {
                activity.loginState = 0;
                UiUtils.showToast(activity, R.string.name_isnot_null);
            } else if (HtmlTextUtils.isBlank(pwdText)) {
                activity.loginState = 0;
                UiUtils.showToast(activity, R.string.pwd_isnot_null);
            } else if (DialogUtils
                    .isNetworkAvailable(activity)) { // 如果网络畅通，登录功能
                // 统计登录
                if (PrefsUtils.getBooleanPref(
                        LoginActivity.appContext,
                        "old_login", true)) {
                    // This follows the same once-only pattern as registration, with the separate
                    // "old_login" key that defaults to true and is cleared before the report.
                    PrefsUtils.putBooleanPref(
                            LoginActivity.appContext,
                            "old_login", false);
                    String channel = activity.getResources()
                            .getString(R.string.channel);
                    RegisterHelper.reportBehavior(
                            LoginActivity.appContext,
                            channel, activity.getResources()
                                    .getString(R.string.old_login));
                }
                // 判断是否要进行初始化
                Map<String, String[]> savedAccount = PrefsUtils
                        .getUserMap(LoginActivity.appContext);
                // init_sync becomes true when the account has no saved entry or its second element
                // is blank, and false only when the saved entry holds a non-blank second element;
                // for example, an account absent from the map sets it to true.
                String[] accountArr = savedAccount.get(accountText);
                if (HtmlTextUtils.isEmptyArray(accountArr)) {
                    PrefsUtils.putBooleanPref(activity,
                            "init_sync", true);
                } else {
                    if (HtmlTextUtils.isBlank(accountArr[1])) {
                        PrefsUtils.putBooleanPref(activity,
                                "init_sync", true);
                    } else {
                        PrefsUtils.putBooleanPref(activity,
                                "init_sync", false);
                    }
                }

                activity.showLoginProgress();
            } else {
                activity.loginState = 0;
                activity.messageHandler.showToast(R.string.error_network);
            }
        }
    }
}

/*
 * Handles the register tap on the login screen: it reports a register behavior while the
 * "free_register" preference, shared with the landing page, is still true, then animates the
 * register layout in if the login layout is showing.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.RegisterHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class LoginRegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        //统计注册
        if (PrefsUtils.getBooleanPref(
                LoginActivity.appContext,
                "free_register",
                true)) {
            // The flag is cleared before the report, so a repeated tap cannot report twice;
            // because it defaults to true, an unset preference reports on the first tap.
            PrefsUtils.putBooleanPref(LoginActivity.appContext,
                    "free_register", false);
            String channel = activity.getResources().getString(
                    R.string.channel);
            String createUserAccount = activity
                    .getResources().getString(
                            R.string.register_account);
            RegisterHelper.reportBehavior(
                    LoginActivity.appContext,
                    channel, createUserAccount);
        }

        // Whether currentAccount is blank or not, switchAnimation runs with 2 only when
        // loginLayout is VISIBLE.
        if (HtmlTextUtils.isBlank(activity.currentAccount)) {
            if (activity.loginLayout.getVisibility()==View.VISIBLE) {
                UiUtils.switchAnimation(activity, activity.registerLayout, 2);
            }
        } else {
            if (activity.loginLayout.getVisibility()==View.VISIBLE) {
                UiUtils.switchAnimation(activity, activity.registerLayout, 2);
            }
        }
    }
}

/*
 * Sends the user from the landing page to LoginActivity in register mode, finishes the landing
 * page, and reports a register behavior only while the "free_register" boolean preference is still
 * true.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.RegisterHelper;
import com.alvivia.acloud.os.utils.PrefsUtils;

class LandingRegisterClickListener implements View.OnClickListener {

    final LandingPageActivity activity;

    LandingRegisterClickListener(LandingPageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("login", "register");
        activity.startActivity(intent);
        activity.finish();
        //统计注册
        if (PrefsUtils.getBooleanPref(LandingPageActivity.appContext,
                "free_register", true)) {
            // The flag defaults to true and is set to false before the report, so later clicks
            // skip the report, both here and in LoginRegisterClickListener, which reads the same
            // key.
            PrefsUtils.putBooleanPref(LandingPageActivity.appContext,
                    "free_register", false);
            String channel = activity.getResources().getString(R.string.channel);
            String createUserAccount = activity.getResources()
                    .getString(R.string.register_account);
            RegisterHelper.reportBehavior(LandingPageActivity.appContext, channel, createUserAccount);
        }
    }
}

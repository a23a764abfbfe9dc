/*
 * Reloads the saved accounts from preferences into accountMap and clears the password field;
 * AccountItemClickListener later reads this map by list position.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.PrefsUtils;

class RefreshAccountsClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RefreshAccountsClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginPwdEdit.setText("");
        activity.accountMap = PrefsUtils.getUserMap(LoginActivity.appContext);
    }

}

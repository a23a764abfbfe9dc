/*
 * Checks the two password fields of ChangePwdActivity on click and calls changePassword only when
 * the network is available, the first field is not blank and both fields match.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class ChangePwdClickListener implements View.OnClickListener {
    final ChangePwdActivity activity;

    ChangePwdClickListener(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DialogUtils.isNetworkAvailable(activity)) {
            String pwd = activity.pwdEdit.getText().toString();
            String confirmPwd = activity.againEdit.getText().toString();
            // The checks run in this order, so two blank fields report the blank error rather than
            // passing the match. Only the first field is tested for blankness, and the
            // confirmation must equal it exactly, case included.
            if (HtmlTextUtils.isBlank(pwd))
                activity.toastHelper.show(R.string.pwd_isnot_null);
            else if (!pwd.equals(confirmPwd)) {
                activity.toastHelper.show(R.string.cpwd_etc_pwd);
            } else {
                activity.changePassword(pwd);
            }
        } else {
            activity.toastHelper.show(R.string.error_network);
        }
    }
}

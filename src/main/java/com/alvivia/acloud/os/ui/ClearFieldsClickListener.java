/*
 * Clears both login fields and hides their two delete buttons, so the buttons are not left showing
 * over empty fields.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class ClearFieldsClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ClearFieldsClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginNameEdit.setText("");
        activity.loginPwdEdit.setText("");
        UiUtils.hideView(activity.deleteIdFrame);
        UiUtils.hideView(activity.deletePwdFrame);
    }

}

/*
 * Text watcher that shows deletePwdFrame while the watched text is non-blank and hides it once the
 * text becomes blank, checked after every edit.
 */
package com.alvivia.acloud.os.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class LoginPasswordWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // No focus check is made here, so text set from code also toggles the frame.
        String passwordText = editable.toString();
        if (HtmlTextUtils.isBlank(passwordText)) {
            UiUtils.hideView(activity.deletePwdFrame);
        } else {
            UiUtils.showView(activity.deletePwdFrame);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

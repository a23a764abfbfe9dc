/*
 * Shows deletePwdFrame only while the password field is focused and non-blank, and requests the
 * soft keyboard through UiUtils.showSoftInput2 whenever the field gains focus.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.EditText;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    LoginPasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        String passwordText = null;
        if (hasFocus) {
            passwordText = ((EditText) v).getText().toString();
            if (HtmlTextUtils.isBlank(passwordText)) {
                UiUtils.hideView(activity.deletePwdFrame);
            } else {
                UiUtils.showView(activity.deletePwdFrame);
            }
            // This runs on every focus gain, whether the field is empty or not.
            UiUtils.showSoftInput2(activity, v);
        } else {
            UiUtils.hideView(activity.deletePwdFrame);
        }
    }
}

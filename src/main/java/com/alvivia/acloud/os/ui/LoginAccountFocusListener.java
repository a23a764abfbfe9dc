/*
 * Shows the account field's deleteIdFrame only while the field has focus and holds non-blank text;
 * losing focus always hides it.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.EditText;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class LoginAccountFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    LoginAccountFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The view passed in must be an EditText, because its text is read through this cast.
            String accountText = ((EditText) v).getText().toString();
            if (HtmlTextUtils.isBlank(accountText)) {
                UiUtils.hideView(activity.deleteIdFrame);
            } else {
                UiUtils.showView(activity.deleteIdFrame);
            }
        } else {
            UiUtils.hideView(activity.deleteIdFrame);
        }
    }
}

/*
 * Fills the password field from accountMap as the account text changes: for a matching entry, its
 * second element and the typed account are passed to DesCipher.decrypt and the result becomes the
 * password, and every other case clears the password.
 */
package com.alvivia.acloud.os.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvivia.acloud.os.utils.DesCipher;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class LoginUserNameWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginUserNameWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String inputText = editable.toString();
        // A null map, blank text and an account whose saved entry is missing or empty all set the
        // password field to an empty string.
        if (activity.accountMap == null) {
            activity.loginPwdEdit.setText("");
        } else {
            if (HtmlTextUtils.isBlank(inputText)) {
                activity.loginPwdEdit.setText("");
            } else {
                String[] savedItem = activity.accountMap.get(inputText);
                if (HtmlTextUtils.isEmptyArray(savedItem)) {
                    activity.loginPwdEdit.setText("");
                } else {
                    String password = DesCipher.decrypt(inputText, savedItem[1]);
                    activity.loginPwdEdit.setText(password);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

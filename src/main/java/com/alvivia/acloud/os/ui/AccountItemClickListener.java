/*
 * Fills the login fields from a saved account picked in the drop-down list, then hides the list
 * and resets the drop arrow.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DesCipher;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final LoginActivity activity;

    AccountItemClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        UiUtils.hideView(activity.accountListView);
        // The position maps to an account through the key order of accountMap, so the list must
        // show the keys in that same order.
        String[] keys = activity.accountMap.keySet().toArray(new String[0]);
        // Index 1 of the stored array holds the encrypted password, which is decrypted with the
        // account name as the key.
        String decryptedPwd = activity.accountMap.get(keys[position])[1];
        decryptedPwd = DesCipher.decrypt(keys[position], decryptedPwd);
        activity.loginNameEdit.setText(keys[position]);
        // A blank decrypted result is shown as an empty password field.
        if (HtmlTextUtils.isBlank(decryptedPwd)) {
            decryptedPwd = "";
        }
        activity.loginPwdEdit.setText(decryptedPwd);
        activity.dropImage.setImageResource(R.drawable.expand);
    }

}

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
        UiUtils.hideView(activity.dropdownPanel);
        String[] keys = (String[])activity.userMap.keySet().toArray(new String[0]);
        String decryptedPwd = activity.userMap.get(keys[position])[1];
        decryptedPwd = DesCipher.decrypt(keys[position], decryptedPwd);
        activity.accountField.setText(keys[position]);
        if (HtmlTextUtils.isBlank(decryptedPwd)) {
            decryptedPwd = "";
        }
        activity.passwordField.setText(decryptedPwd);
        activity.arrowIcon.setImageResource(R.drawable.expand);
    }

}

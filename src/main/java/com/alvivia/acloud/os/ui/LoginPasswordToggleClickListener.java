/*
 * Switches regPwdEdit between plain text and masked dots, using LoginActivity.mode as the state
 * and a matching image on pwdToggleImage.
 */
package com.alvivia.acloud.os.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alvivia.acloud.os.R;

class LoginPasswordToggleClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginPasswordToggleClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // In mode 0 the click shows the text, sets the denglu_6 background and moves to mode 1;
        // mode 1 does the reverse with denglu_3 and moves to 0; any other value makes the click do
        // nothing.
        if (activity.mode == 0) {
            activity.pwdToggleImage
                    .setBackgroundResource(R.drawable.denglu_6);
            activity.regPwdEdit
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance()); // 显示文本
            activity.mode = 1;
        } else if (activity.mode == 1) {
            activity.pwdToggleImage
                    .setBackgroundResource(R.drawable.denglu_3);
            activity.regPwdEdit
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance()); // 点密码
            activity.mode = 0;
        }
    }
}

/*
 * Click handler that animates LoginActivity's registerLayout out by passing 2 to
 * UiUtils.animateViewOut, but only when that layout is currently visible.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class LoginHideKeyboardClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginHideKeyboardClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        //隐藏下拉框
        if (activity.registerLayout.getVisibility() == View.VISIBLE) {
            UiUtils.animateViewOut(activity, activity.registerLayout, 2);
        }
    }
}

/*
 * Opens FindPwdActivity with a slide from the right, carrying over the extras of the intent that
 * started LoginActivity.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;

class LoginFindPwdClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginFindPwdClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // getIntent returns the activity's own intent object, so setClass retargets it in place,
        // and later getIntent calls on LoginActivity see FindPwdActivity as its component.
        Intent intent = activity.getIntent();
        intent.setClass(activity, FindPwdActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }
}

/*
 * Switches the password field between shown and masked text on each tap and swaps the icon to
 * match. passwordToggle 0 means the text is masked and 1 means it is shown.
 */
package com.alvivia.acloud.os.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alvivia.acloud.os.R;

class FindPwdPasswordToggleListener implements View.OnClickListener {

    final FindPwdActivity activity;

    FindPwdPasswordToggleListener(final FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Values other than 0 and 1 change nothing except the redraw below.
        if (activity.passwordToggle == 0) {
            activity.pwdIcon.setBackgroundResource(R.drawable.denglu_6);
            activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            activity.passwordToggle = 1;
        } else if (activity.passwordToggle == 1) {
            activity.pwdIcon.setBackgroundResource(R.drawable.denglu_3);
            activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            activity.passwordToggle = 0;
        }
        activity.codeEdit.postInvalidate();
    }

}

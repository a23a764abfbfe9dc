/*
 * Handles the password-change result. A hash-tagged string is shown as the error and the screen
 * stays open. Anything else shows the success message and starts LoginActivity with
 * FLAG_ACTIVITY_NEW_TASK before finishing this screen.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 验证修改密码后的效果
 */
class FindPwdVerifyCallback implements ResultCallback {

    final FindPwdActivity activity;

    FindPwdVerifyCallback(final FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        this.handleVerify((String) data);
    }

    public void handleVerify(final String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.messenger.showMessage(result);
        } else {
            activity.messenger.showMessage(R.string.pwd_modify_success);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

}

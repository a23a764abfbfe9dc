/*
 * Requests a verification code for the given phone off the main thread. It passes an empty string
 * as the second argument and ignores the result.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

class FindPwdSendCodeThread extends Thread {

    final FindPwdActivity activity;

    private final String phone;

    FindPwdSendCodeThread(final FindPwdActivity activity, final String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void run() {
        new UserBiz(activity).sendVerifyCode(phone, "");
    }

}

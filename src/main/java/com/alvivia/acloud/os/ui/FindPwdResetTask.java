package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

class FindPwdResetTask implements Callable {

    final FindPwdActivity activity;

    private final String phone;

    private final String code;

    FindPwdResetTask(final FindPwdActivity activity, final String phone,
            final String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    /**
     * Calls verifyPhone with the phone, then the code. FindPwdResetCallback treats a hash-tagged
     * result as an error.
     */
    String verifyPhone() {
        UserBiz biz = new UserBiz(activity);
        return biz.verifyPhone(phone, code);
    }

    @Override
    public Object call() {
        return verifyPhone();
    }

}

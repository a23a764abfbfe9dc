package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

class FindPwdResetTask implements Callable {

    final FindPwdActivity activity;

    private final String firstValue;

    private final String secondValue;

    FindPwdResetTask(final FindPwdActivity activity, final String code,
            final String phone) {
        this.activity = activity;
        firstValue = code;
        secondValue = phone;
    }

    /**
     * Calls verifyPhone with the code, then the phone. FindPwdResetCallback treats a hash-tagged
     * result as an error.
     */
    String resetPassword() {
        UserBiz biz = new UserBiz(activity);
        String result = biz.verifyPhone(firstValue, secondValue);
        return result;
    }

    @Override
    public Object call() {
        return resetPassword();
    }

}

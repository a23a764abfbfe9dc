package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

class FindPwdVerifyTask implements Callable {

    final FindPwdActivity activity;

    FindPwdVerifyTask(final FindPwdActivity findPwdActivity, final String phone,
            final String code, final String password) {
        activity = findPwdActivity;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    private final String phone;

    private final String code;

    private final String password;

    /**
     * Calls changePassword with phone, code and the new password, in that order. The string result
     * goes to FindPwdVerifyCallback.
     */
    String changePassword() {
        String[] values = {phone, code};
        return new UserBiz(activity).changePassword(values[0],
                values[1], password);
    }

    @Override
    public Object call() {
        return changePassword();
    }

}

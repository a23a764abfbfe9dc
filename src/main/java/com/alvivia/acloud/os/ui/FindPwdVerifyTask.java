package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

class FindPwdVerifyTask implements Callable {

    final FindPwdActivity activity;

    FindPwdVerifyTask(final FindPwdActivity findPwdActivity, final String code,
            final String phone, final String psw) {
        activity = findPwdActivity;
        firstValue = code;
        secondValue = phone;
        thirdValue = psw;
    }

    private final String firstValue;

    private final String secondValue;

    private final String thirdValue;

    /**
     * Calls changePassword with code, phone and the new password, in that order. The string result
     * goes to FindPwdVerifyCallback.
     */
    String verifyCode() {
        String[] values = {firstValue, secondValue};
        String result = new UserBiz(activity).changePassword(values[0],
                values[1], thirdValue);
        return result;
    }

    @Override
    public Object call() {
        return verifyCode();
    }

}

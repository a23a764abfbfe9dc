/*
 * Runs the password change as a Callable, passing the first two entries of the activity's "_data"
 * string array extra and the new password to UserBiz.changePassword, and returns its String reply.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

class ChangePwdTask implements Callable {
    final ChangePwdActivity activity;
    private final String newPassword;

    ChangePwdTask(ChangePwdActivity activity, String newPassword) {
        this.activity = activity;
        this.newPassword = newPassword;
    }

    public String doChangePwd() {
        String[] extra = activity.getIntent().getStringArrayExtra("_data");
        return new UserBiz(activity).changePassword(
                extra[0], extra[1], newPassword);
    }

    @Override
    public Object call() {
        return doChangePwd();
    }
}

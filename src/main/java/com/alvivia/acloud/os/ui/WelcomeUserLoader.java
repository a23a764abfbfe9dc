/*
 * Fetches the current user through UserBiz. The user's background, welcome text and logo then
 * style the welcome page in WelcomeUserCallback.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.models.User;

import java.util.concurrent.Callable;

/**
 * 加载当前用户数据，以确定当前用户的部分风格
 */
class WelcomeUserLoader implements Callable {

    final WelComeActivity activity;

    WelcomeUserLoader(WelComeActivity activity){
        this.activity = activity;
    }

    public Object call(){
        return loadUser();
    }

    public User loadUser(){
        UserBiz biz = new UserBiz(WelComeActivity.context);
        return biz.getCurrentUser();
    }
}

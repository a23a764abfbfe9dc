/*
 * Loads the current user's info array through UserBiz for the new to-do screen.
 * WaitNewCategoryCallback then reads its entries 0 and 2.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

/**
 * 加载当前用户信息
 */
class WaitNewCategoryLoader implements Callable{

    final WaitNewActivity activity;

    WaitNewCategoryLoader(WaitNewActivity activity){
        this.activity = activity;
    }

    public Object call(){
        return loadCategories();
    }

    public String[] loadCategories(){
        UserBiz biz = new UserBiz(WaitNewActivity.context);
        return biz.getUserInfo();
    }
}

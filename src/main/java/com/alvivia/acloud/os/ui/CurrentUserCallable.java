/*
 * Loads the current user on a background call. A user with no company id is given the root owner's
 * name and id as its company. A null user is returned unchanged.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * 加载当前用户信息
 *
 */
class CurrentUserCallable implements Callable {

    final NewCircleMsgActivity activity;

    CurrentUserCallable(NewCircleMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载当前用户信息
     *
     * @return 当前用户信息
     */
    public User loadCurrentUser() {
        UserBiz userBiz = new UserBiz(activity);
        User user = userBiz.getCurrentUser();
        // Only a user that exists and has a blank incompanyId gets the fallback. Any other user
        // keeps its own company.
        if (user != null && HtmlTextUtils.isBlank(user.incompanyId)) {
            // 如果本地用户信息无所属公司，改用Owner的信息
            ItemDao dao = new ItemDao(activity);
            // The root owner's itemName and itemId are used as the company name and id.
            Owner rootOwner = dao.findRootOwner();
            user.incompanyName = rootOwner.itemName;
            user.incompanyId = rootOwner.itemId;
        }
        return user;
    }

    @Override
    public Object call() {
        return loadCurrentUser();
    }

}

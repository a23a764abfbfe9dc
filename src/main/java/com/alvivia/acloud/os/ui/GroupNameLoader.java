package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/** Loads the first entry of the session data, or null when there is none */
class GroupNameLoader implements Callable {
    GroupNameLoader(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    public String loadFirstGroupName() {
        UserBiz userBiz = new UserBiz(activity);
        String session[] = userBiz.getLoginSession();
        // Index 0 is read only after isEmptyArray turns down the array, and null is returned
        // otherwise.
        return HtmlTextUtils.isEmptyArray(session) ? null : session[0];
    }

    @Override
    public Object call()
    {
        return loadFirstGroupName();
    }

    final DeleteGroupMemberActivity activity;
}

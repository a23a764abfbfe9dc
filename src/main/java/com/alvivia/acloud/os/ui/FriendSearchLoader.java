/*
 * Callable that runs a friend search and turns the response into a list of rows, or returns null.
 * A response that passes the isHashTagged check is not parsed, and null is returned. Otherwise the
 * JSON is read as a BaseMsg. A negative result code shows its text in a toast prefixed with ##; a
 * code of zero or more has its result text parsed as a table.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.FriendBiz;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.concurrent.Callable;

/** Searches friends by the given query and parses the result table of the response */
class FriendSearchLoader implements Callable {
    FriendSearchLoader(AddFriendActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    public java.util.List fetchFriends() {
        FriendBiz friendBiz = new FriendBiz(activity);
        String response = friendBiz.searchFriend(query);
        java.util.List entities = null;
        if (!HtmlTextUtils.isHashTagged(response)) {
            BaseMsg msg = JsonUtils.fromJson(response, BaseMsg.class);
            if (msg.getResultCode() < 0)
                activity.toaster.showMessage((new StringBuilder("##")).append(msg.getResultText()).toString());
            else
                entities = JsonUtils.parseTable(msg.getResultText());
        }
        // null is returned on both error paths, so callers must handle it.
        return entities;
    }

    @Override
    public Object call()
    {
        return fetchFriends();
    }

    final AddFriendActivity activity;
    private final String query;

}

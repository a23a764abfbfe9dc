/*
 * Background job that fetches the initial messages for the current chat id, which LoadSessionTask
 * sets, and then queries all groups through GroupDao, in that order.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.dao.GroupDao;

class SyncSessionRunnable implements Runnable {
    final ChatSessionCursorCallback owner;

    SyncSessionRunnable(ChatSessionCursorCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChatHelper.fetchInitMessages(owner.activity, ChatSessionActivity.currentChatId);
        GroupDao groupDao = new GroupDao(owner.activity);
        groupDao.queryAllGroups();
    }
}

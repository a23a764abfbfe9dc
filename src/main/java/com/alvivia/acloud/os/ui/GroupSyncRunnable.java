/*
 * Runs on a background thread: it calls decreaseUnread with 25 for the loaded group's id, clears
 * unread for the activity's chat target and marks that chat's latest message read.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatMessageDao;
import com.alvivia.acloud.os.dao.SessionDao;

class GroupSyncRunnable implements Runnable {
    final GroupLoadCallback callback;
    private final String groupId;

    GroupSyncRunnable(GroupLoadCallback callback, String groupId) {
        this.callback = callback;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        // The DAOs are built on the static ChatActivity.context instead of the callback's
        // activity.
        SessionDao sessionDao = new SessionDao(ChatActivity.context);
        sessionDao.decreaseUnread(groupId, 25);
        sessionDao.clearUnread(callback.activity.getChatTarget());

        new ChatMessageDao(ChatActivity.context).markLatestRead(callback.activity.getChatTarget());
    }
}

/*
 * Removes one chat session in the background. It first deletes the chat messages stored under the
 * session's group id, then the session row itself, and returns null in every case.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatMessageDao;
import com.alvivia.acloud.os.dao.SessionDao;

import java.util.concurrent.Callable;

class DeleteSessionTask implements Callable {
    final ChatSessionActivity activity;
    DeleteSessionTask(ChatSessionActivity activity,String sessionId){
        this.activity=activity;
        this.sessionId=sessionId;
    }

    private final String sessionId;
    public String removeSessionData() {
        ChatMessageDao chatMessageDao = new ChatMessageDao(activity);

        chatMessageDao.deleteByGroup(sessionId);
        // 清理会话列表

        SessionDao sessionDao = new SessionDao(activity);

        sessionDao.deleteSession(sessionId);

        return null;
    }

    @Override
    public Object call() {
        return removeSessionData();
    }
}

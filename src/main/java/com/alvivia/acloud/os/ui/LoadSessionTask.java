/*
 * Loads the session of the current user's department group chat in the background. It stores the
 * department id as the static current chat id. When a refresh is asked for, it opens the
 * department's system group chat. It returns that department's session from SessionDao.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.dao.SessionDao;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.models.SessionModel;
import com.alvivia.acloud.os.models.User;

import java.util.concurrent.Callable;

class LoadSessionTask implements Callable{
    final ChatSessionActivity activity;
    LoadSessionTask(ChatSessionActivity activity,boolean refresh){
        this.activity=activity;
        this.refresh=refresh;
    }

    private final boolean refresh;
    public SessionModel loadSessionModel(){
        UserBiz userBiz = new UserBiz(ChatSessionActivity.appContext);
        // The returned user is dereferenced directly, so a current user must exist before this
        // task runs.
        User user = userBiz.getCurrentUser();
        // This static id is read later by QuerySessionsTask, ChatSessionCursorCallback and
        // SyncSessionRunnable, so it must be set before they run.
        ChatSessionActivity.currentChatId = user.userDeptId;
        if (refresh){
            ChatHelper.openSystemGroupChat(activity, user.userDeptId, user.userDeptName,true);
        }
        SessionDao sessionDao = new SessionDao(activity);
        return sessionDao.getSession(user.userDeptId);
    }

    @Override
    public Object call() {
        return loadSessionModel();
    }
}

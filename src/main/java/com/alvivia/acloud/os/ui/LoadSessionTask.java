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
        UserBiz uDao = new UserBiz(ChatSessionActivity.appContext);
        User u = uDao.getCurrentUser();
        // This static id is read later by QuerySessionsTask, SessionCursorCallback2 and
        // SyncSessionRunnable, so it must be set before they run.
        ChatSessionActivity.currentChatId = u.userDeptId;
        // With refresh, the department session is saved first so getSession can find it.
        if (refresh){
            ChatHelper.openSystemGroupChat(activity, u.userDeptId, u.userDeptName,true);
        }
        SessionDao sDao = new SessionDao(activity);
        return sDao.getSession(u.userDeptId);
    }

    @Override
    public Object call() {
        return loadSessionModel();
    }
}

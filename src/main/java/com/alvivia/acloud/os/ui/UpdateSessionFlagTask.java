/*
 * Flips a session's grade in the background. The flag passed in is the current value: 0 gives a
 * stored grade of 1, and any other value gives 0, so 1 gives 0 and 5 also gives 0. Returns null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SessionDao;

import java.util.concurrent.Callable;

class UpdateSessionFlagTask implements Callable{
    final ChatSessionActivity activity;
    UpdateSessionFlagTask(ChatSessionActivity activity,int flag,String sessionId){
        this.activity=activity;
        this.flag=flag;
        this.sessionId=sessionId;
    }

    private final int flag;
    private final String sessionId;
    public String updateSessionFlag(){
        SessionDao sessionDao = new SessionDao(activity);
        int newGrade = (this.flag == 0 ? 1 : 0);
        sessionDao.updateGrade(sessionId, newGrade);
        return null;
    }

    @Override
    public Object call() {
        return updateSessionFlag();
    }
}

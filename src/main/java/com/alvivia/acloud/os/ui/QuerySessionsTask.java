/*
 * Queries, in the background, a cursor over the stored sessions other than the current chat id
 * that LoadSessionTask sets. The Cursor is handed to the caller, which then owns it.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.SessionDao;

import java.util.concurrent.Callable;

class QuerySessionsTask implements Callable{
    final ChatSessionActivity activity;
    QuerySessionsTask(ChatSessionActivity activity){
        this.activity=activity;
    }

    public Cursor querySessions() {
        SessionDao sessionDao = new SessionDao(activity);
        return sessionDao.querySessionsExcept(ChatSessionActivity.currentChatId);
    }

    @Override
    public Object call() {
        return querySessions();
    }
}

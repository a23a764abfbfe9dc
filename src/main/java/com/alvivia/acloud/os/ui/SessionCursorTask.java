/*
 * Reads the _type intent extra, which defaults to 0 when absent, and returns SessionDao's cursor
 * of sessions of that type as the call() result.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.SessionDao;

import java.util.concurrent.Callable;

class SessionCursorTask implements Callable {
  final SubChatSessionActivity activity;

  SessionCursorTask(SubChatSessionActivity activity) {
    this.activity = activity;
  }
  
  public Cursor loadSessions() {
    int type = activity.getIntent().getIntExtra("_type", 0);
    SessionDao sessionDao = new SessionDao(activity);
    return sessionDao.querySessionsByType(type);
  }

  @Override
  public Object call() throws Exception {
    return loadSessions();
  }
}

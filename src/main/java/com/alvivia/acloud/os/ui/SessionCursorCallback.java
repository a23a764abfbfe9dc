/*
 * Shows a session cursor in SubChatSessionActivity's list. The first result creates and attaches a
 * SessionAdapter. Later results swap the cursor in with changeCursor and then notify the list of
 * the change.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.SessionAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SessionCursorCallback implements ResultCallback {
  final SubChatSessionActivity activity;

  SessionCursorCallback(SubChatSessionActivity activity) {
    this.activity = activity;
  }
    
  public void showSessions(Cursor c) {
    if (activity.adapter == null) {
      activity.adapter = new SessionAdapter(activity, c, activity.subList, null);
      activity.subList.setAdapter(activity.adapter);
    } else {
      activity.adapter.changeCursor(c);
      activity.adapter.notifyDataSetChanged();
    }
  }
  
  @Override
  public void onResult(Object result) {
    showSessions((Cursor)result);
  }
}

package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.SessionAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SessionCursorCallback implements ResultCallback {
  final SubChatSessionActivity a;

  SessionCursorCallback(SubChatSessionActivity subchatsessionactivity) {
    this.a = subchatsessionactivity;
  }
    
  public void showSessions(Cursor c) {
    // The first result creates the adapter. Later results swap the cursor in place with
    // changeCursor.
    if (a.adapter == null) {
      a.adapter = new SessionAdapter(a, c, a.subList, null);
      a.subList.setAdapter(a.adapter);
    } else {
      a.adapter.changeCursor(c);
      a.adapter.notifyDataSetChanged();
    }
  }
  
  @Override
  public void onResult(Object obj) {
    showSessions((Cursor)obj);
  }
}

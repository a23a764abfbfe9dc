/*
 * Builds the sign cursor for SignListActivity. The user id comes from the account text's tag, or
 * from element 0 of SignDao.getUserInfo() when there is no tag. Only when needsRefresh is set does
 * it clear the flag and start syncCheckIn with a LoadCallback. It then returns the local query
 * filtered by lastName and lastKey.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.SignDao;

import java.util.concurrent.Callable;

class CursorLoadTask implements Callable {
  final SignListActivity activity;
  private final boolean refresh;

  CursorLoadTask(SignListActivity activity, boolean refresh) {
    this.activity = activity;
    this.refresh = refresh;
  }
    
  public Cursor loadCursor()
  {
    SignDao signDao = new SignDao(SignListActivity.context);
    String userId = null;
    Object userIdTag = activity.accountText.getTag();
    if (userIdTag == null) {
      String[] userInfo = signDao.getUserInfo();
      userId = userInfo[0];
    } else {
      userId = userIdTag.toString();
    }
    if (activity.needsRefresh) {
      activity.needsRefresh = false;
      // With refresh true, searchModel.toZero() runs before getNextPage() is read for the sync.
      if (refresh) {
        activity.searchModel.toZero();
      }
      signDao.syncCheckIn(userId,
                      activity.lastName,
                      activity.lastKey, 
                      activity.searchModel.getNextPage(), 
                      new LoadCallback(this, signDao));
    }
    return signDao.querySignCursor(userId, activity.lastName, activity.lastKey);
  }

  @Override
  public Object call() throws Exception {
    return loadCursor();
  }
}

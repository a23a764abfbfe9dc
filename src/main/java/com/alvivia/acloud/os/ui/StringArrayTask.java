/*
 * Loads the user info array from UserBiz, using the activity's static context, and returns it as
 * the call() result.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

class StringArrayTask implements Callable {
  final SignListActivity activity;

  StringArrayTask(SignListActivity activity) {
    this.activity = activity;
  }
  
  public String[] fetchStringArray() {
    UserBiz userBiz = new UserBiz(SignListActivity.context);
    return userBiz.getUserInfo();    
  }

  @Override
  public Object call() throws Exception {
    return fetchStringArray();
  }
}

/*
 * Handles a failed load result. It casts the result to an Exception, prints its stack trace and
 * ends the sign list's refresh indicator.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ErrorCallback implements ResultCallback {
  final SignListActivity activity;

  ErrorCallback(SignListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResult(Object result) {
    handleError((Exception)result);
  }
  
  public void handleError(Exception e) {
    e.printStackTrace();
    activity.signList.onRefreshComplete();
  }
}

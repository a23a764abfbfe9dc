/*
 * Puts element 2 of the user info in the account text, and element 0 in its tag, which
 * CursorLoadTask reads as the user id. It then selects time filter 0 and starts a refresh.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class StringArrayCallback implements ResultCallback {
  final SignListActivity activity;

  StringArrayCallback(SignListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResult(Object result) {
    onItemsLoaded((String[])result);
  }
  
  public void onItemsLoaded(String[] items) {
    activity.accountText.setText(items[2]);
    activity.accountText.setTag(items[0]);
    activity.selectTimeFilter(0);
    activity.signList.startRefresh();
  }
}

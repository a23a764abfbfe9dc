package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class StringArrayCallback implements ResultCallback {
  final SignListActivity a;

  StringArrayCallback(SignListActivity signListactivity) {
    this.a = signListactivity;
  }
  
  @Override
  public void onResult(Object obj) {
    onItemsLoaded((String[])obj);
  }
  
  /**
   * items needs at least three entries. Sets the account, selects the first time filter, then
   * refreshes.
   */
  public void onItemsLoaded(String[] items) {
    a.accountText.setText(items[2]);
    a.accountText.setTag(items[0]);
    a.selectTimeFilter(0);
    a.signList.startRefresh();
  }
}

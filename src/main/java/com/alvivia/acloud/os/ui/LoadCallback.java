/*
 * Receives the string result of syncCheckIn. A result that HtmlTextUtils.isHashTagged accepts is
 * shown as a message, and searchModel.returnCurpage() is called. Any other result stores the
 * loader's state as the load count.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class LoadCallback implements StringCallback {
  final CursorLoadTask task;
  private final SignDao loader;

  LoadCallback(CursorLoadTask task, SignDao loader) {
    this.task = task;
    this.loader = loader;
  }

  @Override
  public void onResult(String result) {
    if (HtmlTextUtils.isHashTagged(result)) {
      task.activity.messageHelper.showMessage(result);
      task.activity.searchModel.returnCurpage();
    } else {
      task.activity.searchModel.setLoadCount(loader.state);
    }
  }
}

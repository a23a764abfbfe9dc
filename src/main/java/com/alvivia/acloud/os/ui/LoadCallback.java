package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class LoadCallback implements StringCallback {
  final CursorLoadTask task;
  private final SignDao loader;

  LoadCallback(CursorLoadTask task1, SignDao signDao) {
    this.task = task1;
    this.loader = signDao;
  }

  @Override
  public void onResult(String t) {
    // A hash-tagged result is a message to show, and the page counter steps back. Otherwise the
    // DAO's pageIndex becomes the load count.
    if (HtmlTextUtils.isHashTagged(t)) {
      task.a.messageHelper.showMessage(t);
      task.a.searchModel.returnCurpage();
    } else {
      task.a.searchModel.setLoadCount(loader.state);
    }
  }
}

package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Opens the examine dialog for value, using the activity's web bridge and message helper.
 */
class DisplayTask implements Runnable {
  final SignInActivity.JavaScriptFun f;
  private final String value;
  
  DisplayTask(SignInActivity.JavaScriptFun fun, String v) {
    this.f = fun;
    this.value = v;
  }
    
  @Override
  public void run() {
    UiUtils.openExamineDialog(f.activity, f.activity.webBridge, f.activity.messageHelper, value, 22);
  }
}

package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Loads the file at value and hands it to the web bridge (code 22), with the activity's message helper.
 */
class DisplayTask implements Runnable {
  final SignInActivity$JavaScriptFun host;
  private final String value;
  
  DisplayTask(SignInActivity$JavaScriptFun fun, String value) {
    this.host = fun;
    this.value = value;
  }
    
  @Override
  public void run() {
    UiUtils.loadFileAsync(host.activity, host.activity.webBridge, host.activity.messageHelper, value, 22);
  }
}

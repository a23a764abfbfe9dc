package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Puts the sign content into the editor, stores the cleaned and shortened sign URL, then opens the
 * save dialog.
 */
class UpdateTextTask implements Runnable {
  final SignInActivity$JavaScriptFun bridge;
  private final String content, value;
  
  UpdateTextTask(SignInActivity$JavaScriptFun bridge, String content, String value) {
    this.bridge = bridge;
    this.content = content;
    this.value = value;
  }
  
  @Override
  public void run() {
    bridge.activity.editSignContent.setText(content);
    // A blank value keeps the previous signUrl. Otherwise every CR and LF character is stripped.
    if (!HtmlTextUtils.isBlank(value))
      bridge.activity.signUrl = value.replaceAll("[\\r\\n]*", "");
    // Runs even when value was blank, so an older signUrl is also capped at 40 characters.
    bridge.activity.signUrl = HtmlTextUtils.truncateWithoutEllipsis(bridge.activity.signUrl, 40);        
    bridge.activity.showSaveDialog();
  }
}

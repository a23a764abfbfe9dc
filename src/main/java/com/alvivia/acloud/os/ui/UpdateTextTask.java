package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Puts the sign content into the editor, stores the cleaned and shortened sign URL, then opens the
 * save dialog.
 */
class UpdateTextTask implements Runnable {
  final SignInActivity$JavaScriptFun f;
  private final String content, value;
  
  UpdateTextTask(SignInActivity$JavaScriptFun fun, String s, String v) {
    this.f = fun;
    this.content = s;
    this.value = v;
  }
  
  @Override
  public void run() {
    String html = this.content;
    f.activity.editSignContent.setText(html);
    // A blank value keeps the previous signUrl. Otherwise every CR and LF character is stripped.
    if (!HtmlTextUtils.isBlank(value))
      f.activity.signUrl = value.replaceAll("[\\r\\n]*", "");
    // Runs even when value was blank, so an older signUrl is also capped at 40 characters.
    f.activity.signUrl = HtmlTextUtils.truncateWithoutEllipsis(f.activity.signUrl, 40);        
    f.activity.showSaveDialog();
  }
}

/*
 * Closes the screen without sending when the text is blank. Any other text is passed to
 * saveSuggestion.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class SubmitClickListener implements View.OnClickListener {
  final SuggestActivity activity;

  SubmitClickListener(SuggestActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    String content = activity.suggestEdit.getText().toString(); 
    if (HtmlTextUtils.isBlank(content)) {
      activity.finish();
    } else {
      activity.saveSuggestion(content);
    }
  }
}

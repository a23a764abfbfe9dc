package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class SubmitClickListener implements View.OnClickListener {
  final SuggestActivity a;

  SubmitClickListener(SuggestActivity suggestactivity) {
    this.a = suggestactivity;
  }
  
  @Override
  public void onClick(View v) {
    String content = a.suggestEdit.getText().toString(); 
    // Blank input closes the screen without saving.
    if (HtmlTextUtils.isBlank(content)) {
      a.finish();
    } else {
      a.saveSuggestion(content);
    }
  }
}

package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

class SubmitSuggestTask implements Callable {
  final SuggestActivity a;
  private final String content;

  SubmitSuggestTask(SuggestActivity suggestactivity, String s) {
    this.a = suggestactivity;
    this.content = s;
  }
  
  public Void sendSuggestion() {
    UserBiz bo = new UserBiz(SuggestActivity.context);
    // When not logged in, the suggestion is dropped without notice and null is still returned.
    if (bo.isLoggedIn()) {
      bo.submitSuggestion(content);
    }
    return null;
  }

  @Override
  public Object call() throws Exception {
    return sendSuggestion();
  }
}

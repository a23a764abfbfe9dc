/*
 * Submits the suggestion through UserBiz only if a user is logged in, and otherwise does nothing.
 * It returns null either way, so the result tells the caller nothing about success.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

class SubmitSuggestTask implements Callable {
  final SuggestActivity activity;
  private final String content;

  SubmitSuggestTask(SuggestActivity activity, String content) {
    this.activity = activity;
    this.content = content;
  }
  
  public Void sendSuggestion() {
    UserBiz userBiz = new UserBiz(SuggestActivity.context);
    if (userBiz.isLoggedIn()) {
      userBiz.submitSuggestion(content);
    }
    return null;
  }

  @Override
  public Object call() throws Exception {
    return sendSuggestion();
  }
}

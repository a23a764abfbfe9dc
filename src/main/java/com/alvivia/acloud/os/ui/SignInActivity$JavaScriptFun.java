/*
 * Methods exposed to page scripts in the sign WebView under the name "report". Bridge calls arrive
 * off the main thread, so each one only posts a task to the activity's webBridge handler.
 */
package com.alvivia.acloud.os.ui;

import android.webkit.JavascriptInterface;

final class SignInActivity$JavaScriptFun {
    final SignInActivity activity;
    
    SignInActivity$JavaScriptFun(SignInActivity activity){
      this.activity = activity;
    }

    @JavascriptInterface
    public void editText(String text) {
      activity.webBridge.post(new JsCallbackRunnable(this, text));
    }

    @JavascriptInterface
    public void openUrl(String id) {
      activity.webBridge.post(new DisplayTask(this, id));
    }

    @JavascriptInterface
    public void saveText(String note, String replace) {
      activity.webBridge.post(new UpdateTextTask(this, note, replace));
    }
  }

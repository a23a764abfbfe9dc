/*
 * Runs on a thread chosen by whoever posts it and passes a message from the JavaScript interface
 * to the activity's web bridge.
 */
package com.alvivia.acloud.os.ui;

class JsCallbackRunnable implements Runnable {
    private final String message;
    final SignInActivity$JavaScriptFun jsInterface;

    JsCallbackRunnable(SignInActivity$JavaScriptFun jsFun, String msg) {
        jsInterface = jsFun;
        message = msg;
    }

    @Override
    public void run() {
        jsInterface.activity.webBridge.postContent(message);
    }
}

/*
 * Sends the stored message through the fragment's WaitMessageHandler as a status message when run.
 */
package com.alvivia.acloud.os.ui.fragment;

class JsForwardRunnable implements Runnable {

    final WaitContentFragment.JavaScriptInterface jsInterface;

    private final String message;

    JsForwardRunnable(WaitContentFragment.JavaScriptInterface jsInterface, String message) {
        this.jsInterface = jsInterface;
        this.message = message;
    }

    @Override
    public void run() {
        // Code 3 makes the handler call insertFile, but only while the fragment's itemCallback is
        // non-null.
        jsInterface.fragment.handler.postStatus(message);
    }
}

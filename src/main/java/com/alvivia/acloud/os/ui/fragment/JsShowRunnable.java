/*
 * Posts the stored message through the fragment's WaitMessageHandler as a hint when run.
 */
package com.alvivia.acloud.os.ui.fragment;

class JsShowRunnable implements Runnable {

    final WaitContentFragment.JavaScriptInterface jsInterface;

    private final String message;

    JsShowRunnable(WaitContentFragment.JavaScriptInterface jsInterface, String message) {
        this.jsInterface = jsInterface;
        this.message = message;
    }

    @Override
    public void run() {
        // Code 1 ends in itemCallback.onItemSelected, which is skipped while itemCallback is null.
        jsInterface.fragment.handler.postHint(message);
    }
}

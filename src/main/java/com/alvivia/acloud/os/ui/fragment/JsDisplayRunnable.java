/*
 * Calls the owning fragment's insertFile with the stored message when run. This lets a
 * JavaScript-interface call be carried out by whatever runs the Runnable, such as the UI thread.
 */
package com.alvivia.acloud.os.ui.fragment;

class JsDisplayRunnable implements Runnable {

    final WaitContentFragment.JavaScriptInterface jsInterface;

    private final String message;

    JsDisplayRunnable(WaitContentFragment.JavaScriptInterface jsInterface, String message) {
        this.jsInterface = jsInterface;
        this.message = message;
    }

    @Override
    public void run() {
        jsInterface.fragment.insertFile(message);
    }
}

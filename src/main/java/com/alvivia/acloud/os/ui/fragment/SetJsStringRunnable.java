/*
 * Shows message as a toast through the fragment's handler, reached via the JavaScript interface.
 */
package com.alvivia.acloud.os.ui.fragment;

class SetJsStringRunnable implements Runnable {
    final ContentFragment.JavaScriptFun jsInterface;
    private final String message;

    SetJsStringRunnable(ContentFragment.JavaScriptFun javaScriptFun, String message) {
        this.jsInterface = javaScriptFun;
        this.message = message;
    }

    @Override
    public void run() {
        jsInterface.fragment.handler.showToast(message);
    }
}

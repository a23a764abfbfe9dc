/*
 * Forwards message to the fragment handler's postSelected, reached through the JavaScript
 * interface's fragment.
 */
package com.alvivia.acloud.os.ui.fragment;

class SetJsTextRunnable implements Runnable {
    final ContentFragment.JavaScriptFun jsInterface;
    private final String message;

    SetJsTextRunnable(ContentFragment.JavaScriptFun javaScriptFun, String message) {
        this.jsInterface = javaScriptFun;
        this.message = message;
    }

    @Override
    public void run() {
        jsInterface.fragment.handler.postSelected(message);
    }
}

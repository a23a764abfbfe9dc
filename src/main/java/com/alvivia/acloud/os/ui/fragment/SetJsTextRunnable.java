package com.alvivia.acloud.os.ui.fragment;

/**
 * Passes a text message from JavaScriptFun to handler.setText.
 */
class SetJsTextRunnable implements Runnable {
    final ContentFragment.JavaScriptFun fragment;
    private final String message;

    SetJsTextRunnable(ContentFragment.JavaScriptFun javaScriptFun, String message) {
        this.fragment = javaScriptFun;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.fragment.handler.postSelected(message);
    }
}

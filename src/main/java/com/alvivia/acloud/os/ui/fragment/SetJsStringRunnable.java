package com.alvivia.acloud.os.ui.fragment;

/**
 * Passes a message from JavaScriptFun to handler.setString unchanged.
 */
class SetJsStringRunnable implements Runnable {
    final ContentFragment.JavaScriptFun fragment;
    private final String message;

    SetJsStringRunnable(ContentFragment.JavaScriptFun javaScriptFun, String message) {
        this.fragment = javaScriptFun;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.fragment.handler.showToast(message);
    }
}

package com.alvivia.acloud.os.ui.fragment;

/**
 * Passes a value from JavaScriptFun to handler.setValue unchanged.
 */
class SetJsValueRunnableB implements Runnable {
    final ContentFragment.JavaScriptFun fragment;
    private final String message;

    SetJsValueRunnableB(ContentFragment.JavaScriptFun javaScriptFun, String message) {
        this.fragment = javaScriptFun;
        this.message = message;
    }


    @Override
    public void run() {
        fragment.fragment.handler.postImage(message);
    }
}

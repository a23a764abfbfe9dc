package com.alvivia.acloud.os.ui.fragment;

/**
 * Passes a value from JavaScriptFun to handler.setValue unchanged.
 */
class SetJsValueRunnableB implements Runnable {
    final ContentFragment.JavaScriptFun jsInterface;
    private final String message;

    SetJsValueRunnableB(ContentFragment.JavaScriptFun javaScriptFun, String message) {
        this.jsInterface = javaScriptFun;
        this.message = message;
    }


    @Override
    public void run() {
        jsInterface.fragment.handler.postImage(message);
    }
}

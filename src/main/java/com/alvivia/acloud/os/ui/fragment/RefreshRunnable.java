package com.alvivia.acloud.os.ui.fragment;

/**
 * Asks the content fragment's handler to refresh.
 */
class RefreshRunnable implements Runnable {
    final ContentFragment.JavaScriptFun fragment;

    RefreshRunnable(ContentFragment.JavaScriptFun javaScriptFun) {
        this.fragment = javaScriptFun;
    }

    @Override
    public void run() {
        fragment.fragment.handler.postEditRequest();
    }
}

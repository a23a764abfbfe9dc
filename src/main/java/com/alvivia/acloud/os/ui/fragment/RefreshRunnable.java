/*
 * Runnable that asks the fragment's handler to post an edit request, reaching the fragment through
 * the JavaScript interface.
 */
package com.alvivia.acloud.os.ui.fragment;

class RefreshRunnable implements Runnable {
    final ContentFragment.JavaScriptFun jsInterface;

    RefreshRunnable(ContentFragment.JavaScriptFun javaScriptFun) {
        this.jsInterface = javaScriptFun;
    }

    @Override
    public void run() {
        jsInterface.fragment.handler.postEditRequest();
    }
}

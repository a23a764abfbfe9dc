package com.alvivia.acloud.os.ui.fragment;

/**
 * Passes the index to handler.setIndex unchanged. The print only writes to the console.
 */
class SetJsIndexRunnable implements Runnable {
    final ContentFragment.JavaScriptFun fragment;
    private final int index;

    SetJsIndexRunnable(ContentFragment.JavaScriptFun javaScriptFun, int i) {
        this.fragment = javaScriptFun;
        this.index = i;
    }

    @Override
    public void run() {
        System.out.println("-----------" + index);
        fragment.fragment.handler.postHeightCheck(index);
    }
}

/*
 * Prints the index to standard output, then passes it to the fragment handler's postHeightCheck.
 */
package com.alvivia.acloud.os.ui.fragment;

class SetJsIndexRunnable implements Runnable {
    final ContentFragment.JavaScriptFun jsInterface;
    private final int index;

    SetJsIndexRunnable(ContentFragment.JavaScriptFun javaScriptFun, int index) {
        this.jsInterface = javaScriptFun;
        this.index = index;
    }

    @Override
    public void run() {
        System.out.println("-----------" + index);
        jsInterface.fragment.handler.postHeightCheck(index);
    }
}

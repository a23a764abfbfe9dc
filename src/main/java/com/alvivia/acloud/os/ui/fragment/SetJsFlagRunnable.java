/*
 * Marks the fragment changed when value is non-empty, then always forwards value to
 * handler.postRemoved. TextUtils.isEmpty treats null and "" alike.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.text.TextUtils;

class SetJsFlagRunnable implements Runnable {
    final ContentFragment.JavaScriptFun jsInterface;
    private final String value;

    SetJsFlagRunnable(ContentFragment.JavaScriptFun javaScriptFun, String message) {
        this.jsInterface = javaScriptFun;
        this.value = message;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(value)) {
            jsInterface.fragment.changed = true;
        }
        jsInterface.fragment.handler.postRemoved(value);
    }
}

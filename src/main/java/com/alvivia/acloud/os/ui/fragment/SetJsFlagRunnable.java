package com.alvivia.acloud.os.ui.fragment;

import android.text.TextUtils;

/**
 * Any non-empty flag marks the content changed. Empty or null flags are still forwarded.
 */
class SetJsFlagRunnable implements Runnable {
    final ContentFragment.JavaScriptFun fragment;
    private final String value;

    SetJsFlagRunnable(ContentFragment.JavaScriptFun javaScriptFun, String message) {
        this.fragment = javaScriptFun;
        this.value = message;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(value)) {
            fragment.fragment.changed = true;
        }
        fragment.fragment.handler.postRemoved(value);
    }
}

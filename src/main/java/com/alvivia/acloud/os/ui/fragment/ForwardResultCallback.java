/*
 * Forwards a String array result to the attribute fragment's showNamePairs. A result of any other
 * type fails the cast with a ClassCastException.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ForwardResultCallback implements ResultCallback {
    final AttributeFragment parent;

    ForwardResultCallback(AttributeFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        applyResult((String[]) result);
    }

    public void applyResult(final String[] namePairs) {
        parent.showNamePairs(namePairs);
    }
}

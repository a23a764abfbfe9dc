/*
 * Finishes the host activity of an AttributeFragment when a result arrives, whatever the result
 * holds.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class AttributeFinishCallback implements ResultCallback {

    @Override
    public void onResult(Object result) {
        // The cast needs a String or null result, and any other type throws ClassCastException.
        finishActivity((String)result);
    }

    /**
     * Finishes the activity whatever the message is, null included.
     */
    public void finishActivity(String message) {
        fragment.getActivity().finish();
    }

    final AttributeFragment fragment;

    AttributeFinishCallback(AttributeFragment fragment) {
        this.fragment = fragment;
    }
}

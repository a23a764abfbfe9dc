/*
 * Result callback that expects a String: onResult casts the result and hands it to
 * onStringReceived, so the cast requires a String or null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class StringResultCallback implements ResultCallback {
    final ChatSessionActivity activity;
    StringResultCallback(ChatSessionActivity activity){
        this.activity=activity;
    }
    public void onStringReceived(final String result){

    }

    @Override
    public void onResult(Object result) {
        onStringReceived((String) result);
    }
}

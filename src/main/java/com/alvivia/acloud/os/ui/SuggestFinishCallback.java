/*
 * ResultCallback that casts its result to Void and finishes SuggestActivity; the value itself is
 * not used.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SuggestFinishCallback implements ResultCallback {

    SuggestFinishCallback(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        finishActivity((Void)result);
    }

    public void finishActivity(Void result) {
        activity.finish();
    }

    final SuggestActivity activity;
}

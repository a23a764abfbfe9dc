/*
 * When tag loading finishes, it starts a TagWaitThread rather than acting directly. The follow-up
 * therefore waits off the calling thread until tagsLoading has been cleared.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TagLoadDoneCallback implements ResultCallback {

    final SelectTagActivity activity;

    TagLoadDoneCallback(SelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        onLoaded((Void) result);
    }

    public void onLoaded(Void result) {
        TagWaitThread waitThread = new TagWaitThread(TagLoadDoneCallback.this);
        waitThread.start();
    }
}

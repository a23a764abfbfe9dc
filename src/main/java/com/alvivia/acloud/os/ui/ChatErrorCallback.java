/*
 * Handles a failed chat history load. It hides the load-more progress and ends the list's refresh
 * state so the list can be pulled again, then prints the stack trace.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ChatErrorCallback implements ResultCallback {
    final ChatActivity activity;

    ChatErrorCallback(ChatActivity activity) {
        this.activity = activity;
    }

    public void onError(Exception e) {
        activity.loadMoreProgress.setVisibility(View.GONE);
        activity.listChat.onRefreshComplete();
        e.printStackTrace();
    }

    @Override
    public void onResult(Object result) {
        onError((Exception) result);
    }
}

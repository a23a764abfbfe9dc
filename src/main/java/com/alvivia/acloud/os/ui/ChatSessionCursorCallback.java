package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.SessionAdapter;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Binds the chat sessions once their cursor has loaded. A SessionAdapter over the cursor, aware of
 * the open chat's id, goes on the list, and then SyncSessionRunnable runs on BackgroundExecutor.
 */
class ChatSessionCursorCallback implements ResultCallback{
    final ChatSessionActivity activity;
    ChatSessionCursorCallback(ChatSessionActivity activity){
        this.activity=activity;
    }
    public void onSessionsLoaded(Cursor result){
        activity.sessionAdapter = new SessionAdapter(activity, result, activity.sessionList, ChatSessionActivity.currentChatId);
        activity.sessionList.setAdapter(activity.sessionAdapter);

        // The sync starts only after the adapter is set, and it runs off the UI thread so the list
        // is already shown while it works.
        BackgroundExecutor.execute(new SyncSessionRunnable(this));
    }

    @Override
    public void onResult(Object result) {
        onSessionsLoaded((Cursor) result);
    }
}

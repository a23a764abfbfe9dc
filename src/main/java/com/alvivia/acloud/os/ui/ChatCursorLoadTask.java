/*
 * Builds the chat history Cursor for the activity's chat target off the UI thread. As a side
 * effect it stores the first value of getLoginSession in activity.draft, which the cursor callback
 * later passes to the adapter.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ChatMessageDao;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class ChatCursorLoadTask implements Callable {
    final ChatActivity activity;
    private final boolean silent;

    ChatCursorLoadTask(ChatActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    public Cursor loadCursor() {
        String groupId = activity.getChatTarget();

        ChatMessageDao messageDao = new ChatMessageDao(activity);
        activity.draft = messageDao.getLoginSession()[0];

        // A non-silent load resets the saved item info for draft to two empty strings; a silent
        // load leaves it as it was.
        if (!silent)
            PrefsUtils.saveItemInfo(activity, activity.draft, new String[]{"", ""});
        // When no older messages exist, fetchNewMessages runs before the history query.
        if (!messageDao.hasOlderMessages(groupId, activity.draft))
            messageDao.fetchNewMessages(groupId, activity.draft);

        // Both the check and the query use the same group id and draft that were read above.
        return messageDao.queryHistory(groupId, activity.draft);
    }

    @Override
    public Object call() {
        return loadCursor();
    }
}

/*
 * Binds a loaded chat history Cursor to the chat list. The first load creates the ChatAdapter with
 * the activity's draft and scrolls to the end. Later loads swap the cursor and position the list
 * relative to the rows added. lastMessageCount carries the row count from one load to the next.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;
import android.view.View;

import com.alvivia.acloud.os.ui.adapter.ChatAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ChatCursorCallback implements ResultCallback {
    final ChatActivity activity;

    ChatCursorCallback(ChatActivity activity) {
        this.activity = activity;
    }

    public void onCursorLoaded(Cursor data) {
        activity.loadMoreProgress.setVisibility(View.GONE);
        if (activity.messageAdapter == null) {
            activity.messageAdapter = new ChatAdapter(activity, activity.listChat, data, activity.draft);
            activity.lastMessageCount = activity.messageAdapter.getCount();

            activity.listChat.setAdapter(activity.messageAdapter);

            // Selecting the count, one past the last position, scrolls the list to the newest row.
            activity.listChat.setSelection(activity.lastMessageCount);
            activity.listChat.setSelected(true);
        } else {
            activity.messageAdapter.changeCursor(data);
            activity.messageAdapter.notifyDataSetChanged();

            // lastMessageCount holds the previous count, so the difference counts the rows added. For
            // example, 50 rows after 30 gives position 22.
            int position = Math.abs(activity.messageAdapter.getCount() - activity.lastMessageCount + 2);
            activity.listChat.setSelectionFromTop(position, activity.listChat
                    .getHeaderHeight());
        }
        // Set on both paths, so the next load measures its growth from this count.
        activity.lastMessageCount = activity.messageAdapter.getCount();
        // Ends the list's refresh state whichever branch ran.
        activity.listChat.onRefreshComplete();
    }

    @Override
    public void onResult(Object result) {
        onCursorLoaded((Cursor) result);
    }

}

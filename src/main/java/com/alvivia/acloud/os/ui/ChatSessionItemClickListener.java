package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.SessionHolder;

/**
 * Opens the session that was tapped, using the SessionHolder kept in the row view's tag. A row
 * with groupType 25 opens SubChatSessionActivity with _type 9. Any other row opens ChatActivity
 * with the holder's type and, under _data, {groupId, shown name}.
 */
class ChatSessionItemClickListener implements AdapterView.OnItemClickListener {
    final ChatSessionActivity activity;

    ChatSessionItemClickListener(ChatSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pending-refresh flag is cleared before the next screen starts.
        activity.refreshPending = false;
        SessionHolder holder = (SessionHolder) view.getTag();

        Intent intent = new Intent();
        if (holder.groupType == 25) {
            // 进入部门会话列表
            intent.putExtra("_type", 9);
            intent.setClass(ChatSessionActivity.appContext, SubChatSessionActivity.class);
        } else {
            // 进入聊天页面
            intent.putExtra("_type", holder.type);
            // The receiver reads _data in this order: the group id first, then the name as shown
            // in the row.
            intent.putExtra("_data", new String[]{holder.groupId, holder.name.getText().toString()});
            intent.setClass(ChatSessionActivity.appContext, ChatActivity.class);
        }

        activity.startActivity(intent);
    }
}

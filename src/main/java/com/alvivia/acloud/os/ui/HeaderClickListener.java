/*
 * Opens the chat screen for a session row. The clicked view's tag must hold a SessionModel: its
 * type goes into extra "_type", and its group id and name go into "_data". refreshPending is set
 * on every click, even when the tag is null and nothing opens.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.models.SessionModel;

class HeaderClickListener implements View.OnClickListener {

    final SessionItemRenderCallback owner;

    HeaderClickListener(SessionItemRenderCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.activity.refreshPending = true;
        Object tag = v.getTag();
        if (tag != null) {
            // 进入聊天页面
            SessionModel session = (SessionModel) tag;
            Intent intent = new Intent();
            intent.putExtra("_type", session.session_type);
            intent.putExtra("_data", new String[]{session.group_id, session.group_name});
            intent.setClass(owner.activity.getHostActivity(), ChatActivity.class);
            owner.activity.getHostActivity().startActivity(intent);
        }
    }
}

/*
 * Handles a tap on an entry of the create-session popup built by AddMenuClickListener. It first
 * dismisses that popup, which it reaches through the owner's activity. It then maps the tapped
 * position, 0 to 3, to a screen class and starts that screen from the chat session activity.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单点击事件
 */
class AddMenuItemClickListener implements AdapterView.OnItemClickListener {


    final AddMenuClickListener owner;
    AddMenuItemClickListener(AddMenuClickListener owner) {
        this.owner=owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        owner.activity.popup.dismiss();
        Intent intent = new Intent();
        switch (position) {

            case 0:
                // 开始直聊
                intent.setClass(owner.activity, MultTreeActivity.class);
                break;
            case 1:
                // 群管理
                intent.setClass(owner.activity, MyGroupListActivity.class);
                break;
            case 2:
                // 进入组织机构
                intent.setClass(owner.activity, DeptSessionActivity.class);
                break;
            case 3:
                // The add-friend entry gets its target through the shared application context
                // instead of the activity, but it is still started through the activity below.
                intent.setClass(ChatSessionActivity.appContext, AddFriendActivity.class);
                break;

        }
        owner.activity.startActivity(intent);

    }
}

package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 点击事件
 */
class AddMenuClickListener implements View.OnClickListener {
    final ChatSessionActivity activity;

    AddMenuClickListener(ChatSessionActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        String[] items = activity.getResources().getStringArray(R.array.create_session);
        int[] icons = {R.drawable.chat_add, R.drawable.chat_group, R.drawable.chat_org, R.drawable.friend};
        // A new popup is built on every click and stored on the activity so
        // AddMenuItemClickListener can dismiss it. The four icons follow the order of the array
        // entries; the fourth (add a friend) opens AddFriendActivity.
        activity.popup = UiUtils.createIconPopup(ChatSessionActivity.appContext, items, icons, new AddMenuItemClickListener(this));
        activity.popup.showAsDropDown(v);
    }
}

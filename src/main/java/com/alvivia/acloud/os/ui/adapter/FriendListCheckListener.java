/*
 * Keeps the adapter's checkedItems map in step with a friend row's checkbox. Checking stores the
 * friend's id with the avatar key; unchecking removes that id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.alvivia.acloud.os.models.FriendModel;

class FriendListCheckListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    private final FriendModel friend;
    private final String avatarKey;

    FriendListCheckListener(FriendListAdapter adapter, FriendModel friend, String avatarKey) {
        this.adapter = adapter;
        this.friend = friend;
        this.avatarKey = avatarKey;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be the CheckBox itself, or the cast fails. isChecked already
        // reflects the toggle made by this click.
        CheckBox cbox = (CheckBox) v;
        boolean checked = cbox.isChecked();
        if (checked) {
            this.adapter.checkedItems.put(this.friend.friendId, this.avatarKey);
        } else {
            this.adapter.checkedItems.remove(this.friend.friendId);
        }
    }
}

/*
 * Result callback that builds the member list adapter from the shared
 * GroupDetailsActivity.memberList and the loaded group name. It attaches the adapter and registers
 * a DeleteCountListener to keep the delete button updated.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.MemberListAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/** Sets up the MemberListAdapter once the loader's result arrives */
class GroupMemberCallback implements ResultCallback {
    GroupMemberCallback(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        setupMemberAdapter((String)obj);
    }

    public void setupMemberAdapter(String groupName) {
        // Each result builds a new adapter and selection listener, replacing any earlier ones.
        activity.adapter = new MemberListAdapter(activity, activity.friendList, GroupDetailsActivity.memberList, groupName);
        activity.friendList.setAdapter(activity.adapter);
        activity.adapter.setSelectionListener(new DeleteCountListener(this));
    }

    final DeleteGroupMemberActivity activity;
}

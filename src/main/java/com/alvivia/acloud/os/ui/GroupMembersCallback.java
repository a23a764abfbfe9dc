/*
 * Binds the loaded member list to the details screen's grid through a new MemberGroupAdapter,
 * which is also stored in memberAdapter.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.MemberGroupAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

/* package */ class GroupMembersCallback implements ResultCallback {
    final GroupDetailsActivity activity;

    GroupMembersCallback(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        bindMembers((List) result);
    }

    public void bindMembers(List result) {

        // The list includes the placeholder entries that LoadGroupMembersTask appends after the
        // real members.
        activity.memberAdapter = new MemberGroupAdapter(activity, result);
        activity.memberGrid.setAdapter(activity.memberAdapter);
    }
}

package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

/** Asks for confirmation before removing the selected group members */
class DeleteMemberClickListener implements android.view.View.OnClickListener {
    DeleteMemberClickListener(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Confirm goes to GroupMemberDeleteConfirmListener and cancel goes to GroupMemberDeleteCancelListener; both
        // keep this listener to reach the activity.
        UiUtils.showConfirmDialog(activity, R.string.tip, R.string.is_del_group_user, new GroupMemberDeleteConfirmListener(this), new GroupMemberDeleteCancelListener(this), null);
    }

    final DeleteGroupMemberActivity activity;
}

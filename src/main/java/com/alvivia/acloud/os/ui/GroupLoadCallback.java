/*
 * Applies a loaded chat group to ChatActivity. It sets the title, chooses which bars stay visible
 * by group_type, and hands the group id to GroupSyncRunnable on the background executor.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.GroupModel;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class GroupLoadCallback implements ResultCallback {
    final ChatActivity activity;

    GroupLoadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    public void onGroupLoaded(GroupModel group) {
        // The bottom bar is shown first, so only group_type 5 can leave it hidden. A null group
        // keeps it shown and changes nothing else.
        UiUtils.showView(activity.bottomBar);

        if (group != null) {
            // A blank group_name falls back to group_alias.
            String name = HtmlTextUtils.isBlank(group.group_name) ? group.group_alias : group.group_name;
            activity.nameText.setText(name);
            // Type 9 refreshes the messages and keeps both bars. Type 5 hides the bottom bar, and
            // any other type hides the customer layout.
            if (group.group_type == 9)
                activity.refreshMessages(group.group_id);
            else {
                if (group.group_type == 5)
                    UiUtils.hideView(activity.bottomBar);
                else
                    UiUtils.hideView(activity.customLayout);
            }
            String groupId = group.group_id;

            BackgroundExecutor.execute(new GroupSyncRunnable(this, groupId));
        }
    }

    @Override
    public void onResult(Object result) {
        onGroupLoaded((GroupModel) result);
    }

}

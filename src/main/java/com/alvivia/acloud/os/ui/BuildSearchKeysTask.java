/*
 * Runs as a Callable that creates a new chat with the checked friends, or adds them to an existing
 * group when the activity has a group id. The checked ids are merged from the contact adapter and
 * the search adapter, and ChatHelper's String result is returned.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/* package */ class BuildSearchKeysTask implements Callable {
    final GroupLaunchActivity activity;

    BuildSearchKeysTask(GroupLaunchActivity activity) {
        this.activity = activity;
    }

    public String buildSearchKeys() {
        String result;
        // With neither adapter built there can be no selection, so a fixed message is returned and
        // ChatHelper is not called.
        if (activity.contactAdapter == null && activity.searchAdapter == null) {
            result = "## 无好友数据";
        } else {
            // The map merges both selections, so an id checked in both adapters appears once; the
            // search adapter's value replaces the contact adapter's.
            Map<String, String> allSelected = new HashMap<String, String>();
            if (activity.contactAdapter != null) {
                allSelected.putAll(activity.contactAdapter.getSelected());
            }
            if (activity.searchAdapter != null) {
                allSelected.putAll(activity.searchAdapter.getCheckedItems());
            }
            String groupId = activity.getGroupId();
            String[] selectedIds = allSelected.keySet().toArray(new String[0]);
            if (HtmlTextUtils.isBlank(groupId)) {
                // 创建群
                result = ChatHelper.createChatWith(activity, selectedIds);
            } else {
                // 加群
                result = ChatHelper.addMembersToGroup(activity, groupId, selectedIds);
            }
        }

        return result;
    }

    @Override
    public Object call() {
        return buildSearchKeys();
    }
}

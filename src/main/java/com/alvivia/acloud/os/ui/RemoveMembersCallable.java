/*
 * Opens a single chat for the first item through ChatHelper, then returns the same item array as
 * the task's result.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatHelper;

import java.util.concurrent.Callable;

// +++++++++++++++++++++++++++++++++ RemoveMembersCallable ++++++++++++++++++++++++++++++++++
class RemoveMembersCallable implements Callable {

    final MyGroupListActivity activity;
    private final String[]    items;

    RemoveMembersCallable(MyGroupListActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * 处理选中的小组
     *
     * @return 选中的小组ID和名称
     */
    public String[] openSingleChat() {
        // Only items[0] is used here. The array must hold at least one entry.
        ChatHelper.openSingleChat(activity, items[0]);
        return items;
    }

    @Override
    public Object call() {
        return openSingleChat();
    }
}

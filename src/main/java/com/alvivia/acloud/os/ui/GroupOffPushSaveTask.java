/*
 * Saves the group's off-push switch through GroupDao and returns the DAO's result string unchanged
 * to the caller.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.GroupDao;

import java.util.concurrent.Callable;

/* package */ class GroupOffPushSaveTask implements Callable {
    final GroupDetailsActivity activity;
    private final boolean enabled;

    GroupOffPushSaveTask(GroupDetailsActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    public String saveOffPush() {
        String groupId = activity.getGroupId();
        // true becomes 1 and false becomes 0; GroupInfoCallback reads any value above zero as on.
        int offpush = enabled ? 1 : 0;
        GroupDao groupDao = new GroupDao(activity);
        return groupDao.setGroupOffPush(groupId, offpush);
    }

    @Override
    public Object call() {
        return saveOffPush();
    }
}

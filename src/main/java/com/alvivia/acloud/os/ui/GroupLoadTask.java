/*
 * Returns the GroupModel for the activity's chat target. It reads GroupDao first and, on a miss,
 * calls queryGroup and reads again; it still returns null if the second read misses.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.models.GroupModel;

import java.util.concurrent.Callable;

class GroupLoadTask implements Callable {
    final ChatActivity activity;

    GroupLoadTask(ChatActivity activity) {
        this.activity = activity;
    }

    public GroupModel loadGroup() {
        String groupId = activity.getChatTarget();

        GroupDao groupDao = new GroupDao(activity);
        GroupModel group = groupDao.getGroup(groupId);
        if (group == null) {
            groupDao.queryGroup(groupId);
            group = groupDao.getGroup(groupId);
        }
        return group;
    }

    @Override
    public Object call() {
        return loadGroup();
    }
}

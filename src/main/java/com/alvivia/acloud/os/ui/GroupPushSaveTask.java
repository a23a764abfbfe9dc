/*
 * Saves the group grade switch through GroupDao. On success it copies the same value into the
 * session record and returns an empty string; a hash-tagged failure string is returned as is, for
 * GroupPushResultCallback to show.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.dao.SessionDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/* package */ class GroupPushSaveTask implements Callable {
    final GroupDetailsActivity activity;
    private final boolean enabled;

    GroupPushSaveTask(GroupDetailsActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    public String savePush() {
        String groupId = activity.getGroupId();
        GroupDao dao = new GroupDao(activity);
        int grade = enabled ? 1 : 0;
        String result = dao.setGroupGrade(groupId, grade);
        // The session row is updated only after setGroupGrade returns a string that is not
        // hash-tagged, so a failed save leaves the session grade unchanged.
        if (!HtmlTextUtils.isHashTagged(result)) {
            SessionDao sessionDao = new SessionDao(activity);
            sessionDao.updateGrade(groupId, grade);
            result = "";
        }
        return result;
    }

    @Override
    public Object call() {
        return savePush();
    }
}

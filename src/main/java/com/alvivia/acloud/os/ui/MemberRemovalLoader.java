/*
 * Callable that removes the checked members from the activity's group through GroupDao and returns
 * GroupDao's result string.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.GroupDao;

import java.util.concurrent.Callable;

/** Calls the GroupDao to remove checked members from the group */
class MemberRemovalLoader implements Callable {
    MemberRemovalLoader(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    public String removeMembers() {
        String groupId = activity.getGroupId();
        GroupDao groupDao = new GroupDao(activity);
        // The ids are the keys of the adapter's checked-member map, so each member appears once;
        // the array order follows the map's key set.
        java.util.Set selectedSet = activity.adapter.getCheckedMembers().keySet();
        String ids[] = (String[])selectedSet.toArray(new String[0]);
        return groupDao.removeMembersKeepLocal(groupId, ids);
    }

    @Override
    public Object call()
    {
        return removeMembers();
    }

    final DeleteGroupMemberActivity activity;
}

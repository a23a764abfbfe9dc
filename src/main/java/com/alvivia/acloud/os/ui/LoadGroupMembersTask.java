/*
 * Loads a group's members through GroupDao for the details grid. A hash-tagged response or a
 * negative result code returns null. Otherwise the parsed rows are sorted by last date, copied
 * into the static memberList, and returned with placeholder entries appended.
 */
package com.alvivia.acloud.os.ui;

import android.content.ContentValues;
import android.content.Intent;

import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/* package */ class LoadGroupMembersTask implements Callable {
    final GroupDetailsActivity activity;

    LoadGroupMembersTask(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    public List loadMembers() {
        Intent intent = activity.getIntent();
        // The group id comes from the _itemId extra here, not from getGroupId.
        String groupId = intent.getStringExtra("_itemId");
        GroupDao dao = new GroupDao(activity);
        String json = dao.queryMembers(groupId);

        if (HtmlTextUtils.isHashTagged(json)) {
            return null;
        }
        BaseMsg msg = JsonUtils.fromJson(json, BaseMsg.class);
        if (msg.getResultCode() < 0) {
            return null;
        }

        // The shared static list is cleared only after both error checks pass, so a failed load
        // keeps the previous members in it.
        GroupDetailsActivity.memberList.clear();
        List memberList = JsonUtils.parseTable(msg.getResultText());
        // 按最后日期升序排列
        Collections.sort(memberList, new MemberDateComparator(this));
        GroupDetailsActivity.memberList.addAll(memberList);

        // A trailing entry with members_type -1 is always appended, plus one with type 0 when
        // isOwner is set. These entries go only into the returned list, never into
        // GroupDetailsActivity.memberList.
        ContentValues cv = new ContentValues();
        cv.put("members_name", "");
        cv.put("members_photo", "");
        cv.put("members_type", -1);
        memberList.add(cv);

        if (activity.isOwner) {
            cv = new ContentValues();
            cv.put("members_name", "");
            cv.put("members_photo", "");
            cv.put("members_type", 0);
            memberList.add(cv);
        }

        return memberList;
    }

    @Override
    public Object call() {
        return loadMembers();
    }
}

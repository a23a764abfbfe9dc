/*
 * Fills the activity's selectedMembers and memberMap with the members of the current record. With
 * no record id, only the current user is added. Otherwise members come from the local ReownBiz
 * cursor, which is fetched from the network first when it is empty and a connection is available.
 * Callable.call simply delegates here and returns null.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.dao.ReownBiz;

import java.util.concurrent.Callable;

/**
 * 项目成员加载线程
 * 
 * 
 */
class MemberLoadTask implements Callable<Void> {

    final SelectMemberActivity activity;

    MemberLoadTask(SelectMemberActivity activity) {
        this.activity = activity;
    }

    public Void loadMembers() {
        ReownBiz itemOwnBiz = new ReownBiz(SelectMemberActivity.context);
        String itemId = activity.getRecordId();
        if (TextUtils.isEmpty(itemId)) {
            String[] ownerPair = itemOwnBiz.getCurrentUser();
            // From the current user array, element 0 becomes the key and element 2 the value.
            activity.selectedMembers.put(ownerPair[0], ownerPair[2]);
        } else {
            Cursor cursor = itemOwnBiz.queryOwnUsers(itemId);
            if ((cursor == null || cursor.getCount() == 0) && itemOwnBiz.isNetworkAvailable()) {
                // Fetch messages go to MemberLoadCallback. The old cursor is then closed and the
                // query rerun, so rows are read again after the fetch. When offline, an empty
                // cursor is used as is.
                itemOwnBiz.fetchItemOwns(itemId,
                        new MemberLoadCallback(MemberLoadTask.this));
                if (cursor != null) {
                    cursor.close();
                }
                cursor = itemOwnBiz.queryOwnUsers(itemId);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String userName = cursor.getString(cursor
                                .getColumnIndex("itemowns_user"));
                        String itemName = cursor.getString(cursor
                                .getColumnIndex("item_name"));
                        String userId = cursor.getString(cursor
                                .getColumnIndex("itemowns_id"));
                        activity.selectedMembers.put(userName,
                                itemName);
                        // Key and value are both the user id, so memberMap works as a set of ids.
                        activity.memberMap.put(userId, userId);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public Void call() {
        return loadMembers();
    }
}

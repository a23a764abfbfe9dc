/*
 * Builds a flat array of the users owned by the fragment's item. Pending owns already stored
 * locally are read from ReownBiz directly. Otherwise, if the network is up, the owns are fetched
 * from the server first and the local table is then queried, with fetch errors reported through
 * UserNamesErrorCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ReownBiz;

import java.util.concurrent.Callable;

/**
 * LoadUserNamesTask - loads the owner's users as id/name pairs, fetching
 * them from the server first when they are not stored locally.
 */
class LoadUserNamesTask implements Callable<String[]> {

    final MemberEditFragment fragment;

    LoadUserNamesTask(MemberEditFragment memberEditFragment) {
        this.fragment = memberEditFragment;
    }

    private String[] loadUserNames() {
        // Stays null when no cursor is obtained (no pending owns and no network) or the cursor has
        // no rows, so the consumer must handle null.
        String[] userNames = null;
        ReownBiz dataProvider = new ReownBiz(fragment.getActivity());
        String itemId = fragment.getItemId();
        Cursor cursor = null;

        if (dataProvider.hasPendingOwn(itemId)) {
            cursor = dataProvider.queryOwnUsers(itemId);
        } else if (dataProvider.isNetworkAvailable()) {
            StringCallback errCallback = new UserNamesErrorCallback(this);
            dataProvider.fetchItemOwns(itemId, errCallback);
            // The query runs right after fetchItemOwns returns, so it sees only the rows stored by
            // then.
            cursor = dataProvider.queryOwnUsers(itemId);
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Uses two slots per row, id then name. For example, three rows give length 6:
                // [user0, name0, user1, name1, user2, name2].
                userNames = new String[cursor.getCount() * 2];
                int idx = 0;
                do {
                    String user = cursor.getString(cursor.getColumnIndex("itemowns_user"));
                    String name = cursor.getString(cursor.getColumnIndex("item_name"));
                    userNames[idx] = user;
                    userNames[idx + 1] = name;
                    idx += 2;
                } while (cursor.moveToNext());
            }
            // The cursor is closed whether or not any rows were read.
            cursor.close();
        }
        return userNames;
    }

    @Override
    public String[] call() {
        return loadUserNames();
    }
}

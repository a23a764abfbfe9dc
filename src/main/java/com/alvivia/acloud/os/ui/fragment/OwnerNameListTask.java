/*
 * Builds a flat array of owner user ids and names for the item of an AttributeFragment. If owns
 * are pending locally, it reads local rows straight away. Otherwise, when online, it first fetches
 * the item's owns with an InputMessageListener and then reads local rows. Offline with nothing
 * pending, it returns null.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ReownBiz;

import java.util.concurrent.Callable;

/**
 * Loads item users from local and remote.
 */
class OwnerNameListTask implements Callable<String[]> {
    final AttributeFragment fragment;

    OwnerNameListTask(AttributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String[] call() {
        ReownBiz ownBiz = new ReownBiz(fragment.getActivity());
        String[] owners = null;
        final Cursor cursor;
        String itemId = fragment.getItemId();
        if (ownBiz.hasPendingOwn(itemId)) {
            cursor = ownBiz.queryOwnUsers(itemId);
        } else if (ownBiz.isNetworkAvailable()) {

            ownBiz.fetchItemOwns(itemId, new InputMessageListener(this));
            cursor = ownBiz.queryOwnUsers(itemId);
        } else {
            cursor = null;
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The array holds pairs: 3 rows give length 6, as id0, name0, id1, name1, id2,
                // name2. An empty cursor leaves owners null, and it is closed either way.
                owners = new String[cursor.getCount() * 2];
                int ix = 0;
                do {
                    String userId = cursor.getString(
                            cursor.getColumnIndex("itemowns_user"));
                    String userName = cursor.getString(
                            cursor.getColumnIndex("item_name"));
                    owners[ix] = userId;
                    owners[ix + 1] = userName;
                    ix += 2;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return owners;
    }
}

/*
 * Builds the owners of the property fragment's item as a flat array of id/name pairs. Pending
 * local owns are read as they are. Otherwise, when online, owns are fetched from the server first,
 * with error replies going to OwnerNamesErrorListener, and then read locally. The result is null
 * when offline with nothing local, or when the cursor has no rows.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ReownBiz;

import java.util.concurrent.Callable;

class OwnerNamesLoader implements Callable {
    final PropertyFragment fragment;

    OwnerNamesLoader(PropertyFragment propertyFragment) {
        fragment = propertyFragment;
    }

    public String[] loadOwnerNames() {
        String[] result = null;
        Cursor cursor = null;
        ReownBiz biz = new ReownBiz(fragment.getActivity());
        String itemId = fragment.getItemId();
        if (biz.hasPendingOwn(itemId)) {
            cursor = biz.queryOwnUsers(itemId);
        } else if (biz.isNetworkAvailable()){
            biz.fetchItemOwns(itemId, new OwnerNamesErrorListener(this));
            cursor = biz.queryOwnUsers(itemId);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Two slots per row: for example, 3 rows give 6 entries, [id0, name0, id1, name1,
                // id2, name2].
                result = new String[cursor.getCount() * 2];
                int i = 0;
                do {
                    String id = cursor.getString(cursor
                            .getColumnIndex("itemowns_user"));
                    String name = cursor.getString(cursor
                            .getColumnIndex("item_name"));
                    result[i] = id;
                    result[i + 1] = name;
                    i+=2;
                } while(cursor.moveToNext());
            }
            // Closed whether or not it had rows.
            cursor.close();
        }
        return result;
    }

    @Override
    public Object call() {
        return loadOwnerNames();
    }
}

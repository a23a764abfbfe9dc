/*
 * Collects the owners of the fragment's item as flat id/name pairs. When ReownBiz reports a
 * pending own for the item, only the local query runs. Otherwise, if the network is available,
 * fetchItemOwns is called with an OwnerSyncCallback before the same query. With neither, no query
 * runs and null is returned.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ReownBiz;

import java.util.concurrent.Callable;

class ItemOwnerCallable implements Callable<String[]> {

	final WaitAttributeFragment fragment;

	ItemOwnerCallable(WaitAttributeFragment waitAttributeFragment) {
		fragment = waitAttributeFragment;
	}

	public String[] queryItemOwners() {
		ReownBiz reownBiz = new ReownBiz(fragment.getActivity());
		Cursor cursor = null;
		String itemId = fragment.getItemId();
		if (reownBiz.hasPendingOwn(itemId)) {
			cursor = reownBiz.queryOwnUsers(itemId);
		} else if (reownBiz.isNetworkAvailable()) {
			reownBiz.fetchItemOwns(itemId, new OwnerSyncCallback(this));
			cursor = reownBiz.queryOwnUsers(itemId);
		}
		String[] values = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Each row fills two slots, the itemowns_user value and then the item_name value;
				// a cursor with no rows leaves the result null.
				values = new String[cursor.getCount() * 2];
				int i = 0;
				do {
					String id = cursor.getString(cursor
							.getColumnIndex("itemowns_user"));
					String name = cursor.getString(cursor
							.getColumnIndex("item_name"));
					values[i] = id;
					values[i + 1] = name;
					i += 2;
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return values;
	}

	@Override
	public String[] call() {
		return queryItemOwners();
	}

}

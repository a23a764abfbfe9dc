/*
 * Resolves display names for owner ids through ItemDao when invoked through call. ownerPairs goes
 * through HtmlTextUtils.toLinkedMap, and the keys of that map are the ids queried. The result is a
 * flat array of alternating item_id and item_name, or null when the map is empty or the query
 * returns no rows.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Map;
import java.util.concurrent.Callable;

class OwnerNameLoader implements Callable {
	final PropertyFragment fragment;
	private final String[] ownerPairs;

	OwnerNameLoader(PropertyFragment fragment, String[] ownerPairs) {
		this.fragment = fragment;
		this.ownerPairs = ownerPairs;

	}

	public String[] queryOwnerPairs() {
		String[] result = null;

		final ItemDao dao = new ItemDao(fragment.appContext);

		final Map map = HtmlTextUtils.toLinkedMap(ownerPairs);

		if (map != null && !map.isEmpty()) {

			final String[] owners = (String[]) map.keySet().toArray(
					new String[0]);

			final Cursor cursor = dao.queryItemsByIds(owners);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Two slots per row: three rows give six entries, with ids at even indexes and
					// names at odd ones, which is the layout applyOwners walks two at a time.
					result = new String[cursor.getCount() * 2];

					int i = 0;
					do {
						final String itemId = cursor.getString(cursor
								.getColumnIndex("item_id"));
						final String itemName = cursor.getString(cursor
								.getColumnIndex("item_name"));
						result[i] = itemId;

						result[i + 1] = itemName;

						i += 2;

					} while (cursor.moveToNext());
				}

				// The cursor is closed whether or not it had rows, and only after the array has
				// been filled.
				cursor.close();
			}
		}
		return result;
	}

	@Override
	public Object call() {
		return queryOwnerPairs();
	}
}

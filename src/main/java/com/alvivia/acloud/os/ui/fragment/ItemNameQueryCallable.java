/*
 * Resolves a set of ids to item names. The ids pass through HtmlTextUtils.toLinkedMap, its keys go
 * to ItemDao.queryItemsByIds, and each returned row is flattened into the result as its item_id
 * followed by its item_name. The result is null when the map is null or empty, when the cursor is
 * null, or when the cursor has no rows.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Map;
import java.util.concurrent.Callable;

class ItemNameQueryCallable implements Callable<String[]> {

	final AttributeFragment host;
	private final String[] ids;

	ItemNameQueryCallable(AttributeFragment host, String[] ids) {
		this.host = host;
		this.ids = ids;
	}

	public String[] queryItemNames() {
		ItemDao dao = new ItemDao(host.appContext);

		String[] result = null;

		Map<String, String> values = HtmlTextUtils.toLinkedMap(this.ids);
		if (values != null && !values.isEmpty()) {
			String[] keys = values.keySet().toArray(new String[0]);
			Cursor cursor = dao.queryItemsByIds(keys);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// There are two slots per row, so 3 rows give a 6-element array: {id0, name0,
					// id1, name1, id2, name2}.
					result = new String[cursor.getCount() * 2];
					int i = 0;
					do {
						String itemId = cursor.getString(cursor
								.getColumnIndex("item_id"));
						String itemName = cursor.getString(cursor
								.getColumnIndex("item_name"));
						result[i] = itemId;
						result[i + 1] = itemName;
						i += 2;
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}

		return result;
	}

	@Override
	public String[] call() {
		return queryItemNames();
	}

}

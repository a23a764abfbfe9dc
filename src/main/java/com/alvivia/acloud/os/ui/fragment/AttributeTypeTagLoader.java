/*
 * Lists the non-blank tag names of the fragment's current item from the local store. When the item
 * has no tags locally and the network is up, getItemTags is asked for them before the read.
 * Returns null when neither holds, and an empty list when the cursor has no usable rows.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class AttributeTypeTagLoader implements Callable<List<String>> {
	final AttributeFragment fragment;

	AttributeTypeTagLoader(AttributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public List<String> call() {
		ReTagBiz dao = new ReTagBiz(fragment.getActivity());
		String itemId = fragment.getItemId();
		Cursor cursor = null;
		if (dao.hasItemTag(itemId)) {
			cursor = dao.getTagNames(itemId);
		} else if (dao.isNetworkAvailable()) {
			dao.getItemTags(new String[] { itemId }, new ItemErrorCallback(
					this));
			cursor = dao.getTagNames(itemId);
		}
		List<String> typeTags = null;
		if (cursor != null) {
			typeTags = new ArrayList<String>();
			if (cursor.moveToFirst()) {
				do {
					String name = cursor.getString(cursor
							.getColumnIndex("typetag_name"));
					if (!HtmlTextUtils.isBlank(name)) {
						typeTags.add(name);
					}
				} while (cursor.moveToNext());
			}
			// The cursor is closed here, so the caller only receives the copied names.
			cursor.close();
		}
		return typeTags;
	}
}

/*
 * When invoked through call, reads the flow step before step for typeId and then queries the items
 * listed in itemIds. A flow string that HtmlTextUtils.isHashTagged accepts is posted to the
 * fragment's notifier under code 10010; any other flow string is parsed as a table into the
 * fragment's note. The id list is normalized and split on commas, and the result is a Cursor from
 * ItemDao, or null when no ids remain.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.ContentValues;
import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.Callable;

class TagLoader implements Callable {
	final PropertyFragment fragment;
	private final String typeId;
	private final int step;
	private final String itemIds;

	TagLoader(PropertyFragment fragment, String typeId, int step, String itemIds) {
		this.fragment = fragment;
		this.typeId = typeId;
		this.step = step;
		this.itemIds = itemIds;
	}

	public Cursor loadItems() {
		final NoteBiz noteBiz = new NoteBiz(fragment.getActivity());

		// The flow lookup uses step - 1, so a step of 1 reads flow step 0.
		final String startFlow = noteBiz.getFlowStep(typeId, step - 1);

		if (HtmlTextUtils.isHashTagged(startFlow)) {
			fragment.notifier.postMessage(10010, startFlow);
		} else {

			List<ContentValues> list = (List<ContentValues>) JsonUtils.parseTable(startFlow);
			if (list != null) {
				// Each row overwrites flowEdit, so the value from the last row wins; a null parse
				// leaves it untouched.
				for (ContentValues cv : list) {

					fragment.note.flowEdit = cv
							.getAsString("typeflow_edit");
				}
			}

		}
		final ItemDao itemDao = new ItemDao(fragment.getActivity());
		final String normalized = HtmlTextUtils.normalizeSeparators(itemIds);

		if (HtmlTextUtils.isBlank(normalized)) {
			return null;
		} else {
			final String[] keys = normalized.split(",");

			// The returned Cursor is not closed here; NameCursorCallback closes it.
			return itemDao.queryItemsByIdIn(keys);
		}
	}

	@Override
	public Object call() {

		return loadItems();
	}
}

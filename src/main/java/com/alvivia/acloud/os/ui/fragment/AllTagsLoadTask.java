/*
 * Queries the tag children, with counts, of the entry named by the fragment's "_data" argument;
 * when the result is null or empty, it syncs labels through TagDao and queries once more.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.TagDao;

import java.util.concurrent.Callable;

class AllTagsLoadTask implements Callable {
	final ChoiceFragment owner;

	AllTagsLoadTask(ChoiceFragment owner) {
		this.owner = owner;
	}

	public Cursor queryAllTags() {
		TagDao tagDao = new TagDao(this.owner.appContext);
		String data = this.owner.getArguments().getString("_data");
		Cursor cursor = tagDao.queryChildrenWithCount(data);
		// nothing cached yet: sync and query again
		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null) {
				// Closed before the second query replaces it.
				cursor.close();
			}

			tagDao.syncLabels((String) null);
			cursor = tagDao.queryChildrenWithCount(data);
		}

		return cursor;
	}

	@Override
	public Object call() {
		return this.queryAllTags();
	}
}

/*
 * Queries all items with their app counts through ItemDao; ChoiceFragment runs it for type 2 and
 * shows the cursor in the left list through BookCursorCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class AllSubTagsLoadTask implements Callable {
	final ChoiceFragment owner;

	AllSubTagsLoadTask(ChoiceFragment owner) {
		this.owner = owner;
	}

	public Cursor queryAllSubTags() {
		ItemDao itemDao = new ItemDao(this.owner.appContext);
		return itemDao.queryItemsWithAppCount();
	}

	@Override
	public Object call() {
		return this.queryAllSubTags();
	}
}

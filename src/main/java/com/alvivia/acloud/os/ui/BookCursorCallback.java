/*
 * Binds the loaded cursor to the select-book tree. A new adapter replaces the old one, the tree
 * opens collapsed to level 0, and the item id from the launching intent is preselected.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.RadioSelectAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class BookCursorCallback implements ResultCallback {
	final SelectBookActivity activity;

	BookCursorCallback(SelectBookActivity activity) {
		this.activity = activity;
	}

	public void bindCursor(Cursor cursor) {
		activity.adapter = new RadioSelectAdapter(cursor, activity.dataId,
				activity.bookType);
		activity.treeView.setExpandLevel(0);
		activity.treeView.setMultTreeAdapter(activity.adapter);
		activity.adapter.selectItem(activity.getIntentItemId());
	}

	@Override
	public void onResult(Object result) {
		bindCursor((Cursor) result);

	}
}

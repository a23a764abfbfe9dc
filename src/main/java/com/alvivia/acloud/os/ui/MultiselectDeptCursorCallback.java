/*
 * Hands a department cursor, loaded in the background, to the multiselect department screen, which
 * shows it.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class MultiselectDeptCursorCallback implements ResultCallback {
	final MultiselectDeptActivity activity;

	MultiselectDeptCursorCallback(MultiselectDeptActivity activity) {
		this.activity = activity;
	}

	/**
	 * Child cursors and search results both go through showCursor.
	 */
	public void applyDeptCursor(Cursor dataCursor) {
		activity.showCursor(dataCursor);
	}

	@Override
	public void onResult(Object data) {
		// A result that is not a Cursor fails this cast.
		Cursor dataCursor = (Cursor) data;
		applyDeptCursor(dataCursor);
	}

}

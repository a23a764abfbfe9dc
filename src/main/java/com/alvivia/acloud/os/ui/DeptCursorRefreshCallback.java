/*
 * Hands a department cursor, whether from browsing or from a name search, to the activity's
 * showCursor.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DeptCursorRefreshCallback implements ResultCallback {
	final MultiselectDeptActivity activity;

	DeptCursorRefreshCallback(MultiselectDeptActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handled the same way as MultiselectDeptCursorCallback; browsing and search share showCursor.
	 */
	public void refreshDeptCursor(Cursor dataCursor) {
		activity.showCursor(dataCursor);
	}

	@Override
	public void onResult(Object data) {
		// The result is cast without a check, so the task behind this callback must return a
		// Cursor or null.
		Cursor dataCursor = (Cursor) data;
		refreshDeptCursor(dataCursor);
	}

}

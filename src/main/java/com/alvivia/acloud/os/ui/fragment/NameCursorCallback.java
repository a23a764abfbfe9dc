/*
 * Takes the Cursor that a TagLoader run returns and writes the values of its item_name column into
 * PropertyFragment's examine view as one semicolon-joined string.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NameCursorCallback implements ResultCallback {
	final PropertyFragment fragment;

	NameCursorCallback(PropertyFragment fragment) {
		this.fragment = fragment;
	}

	public void setItemNames(Cursor cursor) {
		if (cursor != null) {
			StringBuffer keys = new StringBuffer();
			if (cursor.moveToFirst()) {
				do {
					final String key = cursor.getString(cursor
							.getColumnIndex("item_name"));

					keys.append(key).append(";");

				} while (cursor.moveToNext());

				// Drops the trailing separator, so the rows "A" and "B" give "A;B;" and then
				// "A;B".
				int idx = keys.lastIndexOf(";");
				if (idx > -1) {
					keys.deleteCharAt(idx);
				}
			}
			// The cursor is closed here, so the loader that produced it must not use it
			// afterwards.
			cursor.close();

			// When the result is blank, including when the cursor is empty, the examine view keeps
			// its previous text; a null cursor changes nothing.
			if (!HtmlTextUtils.isBlank(keys.toString())) {
				fragment.examineView.setText(keys.toString());
			}

		}
	}

	@Override
	public void onResult(Object result) {
		setItemNames((Cursor) result);
	}
}

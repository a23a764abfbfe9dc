/*
 * Hands the cursor loaded by AllSubTagsLoadTask to the owning ChoiceFragment, which shows it in
 * the left list after closing any earlier cursor.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class BookCursorCallback implements ResultCallback {
	final ChoiceFragment owner;

	BookCursorCallback(ChoiceFragment owner) {
		this.owner = owner;
	}

	public void onBooksLoaded(Cursor cursor) {
		this.owner.showLeftList(cursor);
	}

	@Override
	public void onResult(Object result) {
		this.onBooksLoaded((Cursor) result);
	}
}

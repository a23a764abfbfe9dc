/*
 * Receives the result of the all-books load and hands the cursor to the owning ChoiceFragment,
 * which shows it in the left list.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class AllBooksCallback implements ResultCallback {
	final ChoiceFragment owner;

	AllBooksCallback(ChoiceFragment owner) {
		this.owner = owner;
	}

	public void onAllBooksLoaded(Cursor cursor) {
		this.owner.showLeftList(cursor);
	}

	@Override
	public void onResult(Object result) {
		this.onAllBooksLoaded((Cursor) result);
	}
}

/*
 * Hands a book search result to the owning ChoiceFragment's right list, together with the keyword
 * the search used, which the right adapter receives as its parent id.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class BookSearchCallback implements ResultCallback {
	final ChoiceFragment owner;
	private final String keyword;

	BookSearchCallback(ChoiceFragment owner, String keyword) {
		this.owner = owner;
		this.keyword = keyword;
	}

	public void onBookSearchResult(Cursor cursor) {
		this.owner.showRightList(cursor, this.keyword);
	}

	@Override
	public void onResult(Object result) {
		this.onBookSearchResult((Cursor) result);
	}
}

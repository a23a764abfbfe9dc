/*
 * Hands the sub-book cursor to the owning ChoiceFragment's right list, passing the keyword the
 * search used as the right adapter's parent id.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SubBookSearchCallback implements ResultCallback {
	final ChoiceFragment owner;
	private final String keyword;

	SubBookSearchCallback(ChoiceFragment owner, String keyword) {
		this.owner = owner;
		this.keyword = keyword;
	}

	public void onSubBookSearchResult(Cursor cursor) {
		this.owner.showRightList(cursor, this.keyword);
	}

	@Override
	public void onResult(Object result) {
		this.onSubBookSearchResult((Cursor) result);
	}
}

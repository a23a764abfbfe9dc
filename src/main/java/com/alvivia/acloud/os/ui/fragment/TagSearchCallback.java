/*
 * Hands the tag subtree cursor to the owning ChoiceFragment's right list together with the
 * keyword, which becomes the right adapter's parent id.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TagSearchCallback implements ResultCallback {
	final ChoiceFragment owner;
	private final String keyword;

	TagSearchCallback(ChoiceFragment owner, String keyword) {
		this.owner = owner;
		this.keyword = keyword;
	}

	public void onTagSearchResult(Cursor cursor) {
		this.owner.showRightList(cursor, this.keyword);
	}

	@Override
	public void onResult(Object result) {
		this.onTagSearchResult((Cursor) result);
	}
}

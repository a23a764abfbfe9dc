/*
 * Receives the cursor from AllTagsLoadTask and hands it to the owning ChoiceFragment, which
 * replaces the left list's cursor and adapter with it.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class AllTagsCallback implements ResultCallback {
	final ChoiceFragment owner;

	AllTagsCallback(ChoiceFragment owner) {
		this.owner = owner;
	}

	public void onAllTagsLoaded(Cursor cursor) {
		this.owner.showLeftList(cursor);
	}

	@Override
	public void onResult(Object result) {
		this.onAllTagsLoaded((Cursor) result);
	}
}

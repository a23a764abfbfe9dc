/*
 * Shows a warning cursor in the fragment's follow list. The first result creates the
 * WarnListAdapter, whose tag clicks submit records; later non-null cursors are swapped in. After a
 * reload request the adapter is set again and the list returns to the saved position; the empty
 * hint shows only when no rows remain.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.WarnListAdapter;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomWarnCursorCallback implements ResultCallback {
	final CustomWarnFragment fragment;

	CustomWarnCursorCallback(CustomWarnFragment fragment) {
		this.fragment = fragment;
	}

	public void applyCursor(Cursor cursor) {
		if (fragment.adapter == null) {
			fragment.adapter = new WarnListAdapter(
					fragment.getActivity(), cursor,
					new CustomWarnTagClickListener(this),fragment);
			fragment.followList.setAdapter(fragment.adapter);
		} else {
			if (cursor != null)
				fragment.adapter.changeCursor(cursor);
			fragment.adapter.notifyDataSetChanged();
		}

		if (fragment.needReload) {
			fragment.needReload = false;
			fragment.followList.setAdapter(fragment.adapter);
			fragment.followList.setSelection(fragment.scrollPosition);
		}
		fragment.followList.onRefreshComplete();
		if (fragment.adapter.getCount() > 0)
			UiUtils.hideView(fragment.hintLayout);
		else
			UiUtils.showView(fragment.hintLayout);
		
	}

	@Override
	public void onResult(Object result) {
		applyCursor((Cursor) result);
	}
}

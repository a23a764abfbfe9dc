/*
 * Applies a cursor from ItemCursorLoader to LinkManListFragment's list. On the first load it
 * builds a ManItemAdapter over the cursor and binds it. Later loads, for which the loader returns
 * null, only notify the existing adapter. It also ends the list's refresh state, rebinds the
 * adapter after the fragment's view was flagged destroyed, and sets the empty hint from the
 * adapter's count.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.ManItemAdapter;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ItemCursorCallback implements ResultCallback {
	final LinkManListFragment fragment;
	ItemCursorCallback(LinkManListFragment linkManListFragment) {
		this.fragment = linkManListFragment;
	}

	@Override
	public void onResult(Object result) {
		onCursorLoaded((Cursor) result);
	}

	public void onCursorLoaded(Cursor cursor) {
		fragment.listView.onRefreshComplete();

		if (null == fragment.adapter) {
			if(cursor!=null){
				// moveToNext moves the cursor off its start position before the adapter gets it;
				// the hint chosen here is overridden by the count check at the end.
				if (cursor.moveToNext()) {
					UiUtils.hideView(fragment.emptyHintLayout);
				} else {
					UiUtils.showView(fragment.emptyHintLayout);
				}
			}else{
				UiUtils.showView(fragment.emptyHintLayout);
			}
			fragment.adapter = new ManItemAdapter(fragment.context, cursor,
					fragment.listView, fragment.editClickListener,
					fragment.deleteClickListener, fragment);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			fragment.adapter.notifyDataSetChanged();
		}
		// Same rebinding as ItemLoadErrorCallback on failure: when viewDestroyed is set, the
		// adapter is attached to the current list view and the flag cleared.
		if (fragment.viewDestroyed) {
			fragment.viewDestroyed = false;
			fragment.listView.setAdapter(fragment.adapter);
		}

		if (fragment.adapter.getCount() > 0) {
			UiUtils.hideView(fragment.emptyHintLayout);
		} else {
			UiUtils.showView(fragment.emptyHintLayout);
		}
	}
}

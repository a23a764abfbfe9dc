/*
 * List scroll callbacks for the custom selection screen; each of them ends in a loadList call.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.alvivia.acloud.os.ui.control.ListScrollCallback;
import com.alvivia.acloud.os.utils.PrefsUtils;

class SelectCustomScrollListener implements ListScrollCallback {
	final SelectCustomActivity activity;

	SelectCustomScrollListener(SelectCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollEnd() {
		activity.loadList(true, false);
	}

	@Override
	public void onScrollStart() {
		// Starting over first clears custom_key2 to an empty pair. The second loadList flag is
		// then true only while a search name is set.
		PrefsUtils.saveItemInfo(SelectCustomActivity.appContext,
				"custom_key2", new String[] { "", "" });
		if (TextUtils.isEmpty(activity.selectedName)) {
			activity.loadList(true, false);
		} else {
			activity.loadList(true, true);
		}
	}
}

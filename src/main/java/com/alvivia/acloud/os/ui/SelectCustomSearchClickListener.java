/*
 * Starts a new search on the custom selection screen when the typed text differs from the last
 * search, which is kept as the search frame's tag.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;
import android.view.View;

import com.alvivia.acloud.os.utils.PrefsUtils;

class SelectCustomSearchClickListener implements View.OnClickListener {

	final SelectCustomActivity activity;

	SelectCustomSearchClickListener(SelectCustomActivity selectCustomActivity) {
		this.activity = selectCustomActivity;
	}

	@Override
	public void onClick(View v) {
		String key = activity.searchEdit.getText().toString();
		if (TextUtils.isEmpty(key)) {
			// An empty box only resets the tag, so the next non-empty search always differs from
			// it and triggers a refresh.
			activity.searchFrame.setTag("");
		} else {
			Object myTag = activity.searchFrame.getTag();
			String tag = myTag == null ? "" : myTag.toString();
			if (!key.equals(tag)) {
				PrefsUtils.saveItemInfo(SelectCustomActivity.appContext,
						"custom_key2", new String[] { "", "" });
				activity.selectedName = key;
				activity.searchFrame.setTag(key);
				activity.listView.startRefresh();
			}
		}
	}
}

package com.alvivia.acloud.os.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Clearing the search text after a search lists all customers again; typing is searched only
 * when the search icon is tapped (SelectCustomSearchClickListener).
 */
class SelectCustomTextWatcher implements TextWatcher {
	final SelectCustomActivity activity;

	SelectCustomTextWatcher(SelectCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if ((editable == null || HtmlTextUtils.isBlank(editable.toString()))
				&& !HtmlTextUtils.isBlank(activity.selectedName)) {
			activity.selectedName = null;
			activity.searchFrame.setTag("");
			activity.listView.startRefresh();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

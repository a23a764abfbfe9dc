/*
 * Only afterTextChanged acts; the other two TextWatcher hooks are empty, so each edit is judged by
 * the text it leaves behind.
 */
package com.alvivia.acloud.os.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

/** Clearing the search text lists all friends again; the search icon starts a search. */
class GroupLaunchSearchWatcher implements TextWatcher {
	final GroupLaunchActivity activity;

	GroupLaunchSearchWatcher(GroupLaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Any edit that leaves text that HtmlTextUtils.isBlank accepts reloads again, even with
		// nothing to clear; non-blank edits do nothing here.
		if (editable == null || HtmlTextUtils.isBlank(editable.toString())) {
			activity.loadData();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

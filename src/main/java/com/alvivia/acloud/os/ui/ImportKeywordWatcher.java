package com.alvivia.acloud.os.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Clearing the search text after a search lists all phone contacts again; a keyword is searched
 * only when the search icon is tapped (ImportSearchClickListener).
 */
class ImportKeywordWatcher implements TextWatcher {
	final ImportManActivity activity;

	ImportKeywordWatcher(ImportManActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if ((editable == null || HtmlTextUtils.isBlank(editable.toString()))
				&& !HtmlTextUtils.isBlank(activity.searchKeyword)) {
			activity.searchKeyword = null;
			activity.search(null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

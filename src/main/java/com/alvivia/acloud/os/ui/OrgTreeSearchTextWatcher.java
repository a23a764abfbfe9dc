/*
 * Reacts to each edit of the org-tree search box. An empty box reloads the tree level of the
 * activity's currentId, and other text loads matching members.
 */
package com.alvivia.acloud.os.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class OrgTreeSearchTextWatcher implements TextWatcher {
	
	final OrgTreeActivity activity;

	OrgTreeSearchTextWatcher(OrgTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s == null || TextUtils.isEmpty(s.toString())) {
			activity.loadTreeLevel(activity.currentId);
		} else {
			String name = s.toString();
			// Text that HtmlTextUtils.isNumeric accepts is searched only past three characters:
			// "123" does nothing, "1234" loads members.
			if (HtmlTextUtils.isNumeric(name)) {
				if (name.length() > 3) {
					activity.loadMembers(name);
				}
			} else {
				activity.loadMembers(name);
			}
		}
	}

	/**
	 * Only afterTextChanged acts; this callback and the next are empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

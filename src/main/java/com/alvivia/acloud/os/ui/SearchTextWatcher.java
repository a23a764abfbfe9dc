/*
 * Drives search from the filter box: clearing it reloads the current department, and typing runs a
 * user search.
 */
package com.alvivia.acloud.os.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class SearchTextWatcher implements TextWatcher {
	final MultTreeActivity activity;

	SearchTextWatcher(MultTreeActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		if (s == null || TextUtils.isEmpty(s.toString())) {
			activity.loadDept(activity.deptId);
		} else {
			String keyword = s.toString();
			// 纯数字关键字超过3位才开始搜索
			if (HtmlTextUtils.isNumeric(keyword)) {
				// All-digit keywords need at least 4 characters, e.g. "123" does nothing while
				// "1234" searches; any other text searches from the first character.
				if (keyword.length() > 3) {
					activity.loadUsers(keyword);
				}
			} else {
				activity.loadUsers(s.toString());
			}
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

}

/*
 * Receives the result of the department load started by MemberEditFragment.loadDepartment and
 * writes it into the department view.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DeptLoadCallback implements ResultCallback {
	final MemberEditFragment fragment;

	DeptLoadCallback(MemberEditFragment memberEditFragment) {
		this.fragment = memberEditFragment;
	}

	@Override
	public void onResult(Object result) {
		showDept((String[]) result);

	}

	/**
	 * Index 1 is shown as the name and index 0 is kept in the view's tag as the id; an empty array
	 * leaves the view unchanged.
	 */
	public void showDept(String[] result) {
		if (!HtmlTextUtils.isEmptyArray(result)) {
			fragment.departView.setText(result[1]);
			fragment.departView.setTag(result[0]);
		}
	}
}

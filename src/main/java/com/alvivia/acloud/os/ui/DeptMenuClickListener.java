/*
 * Handles the department menu button of a MemberDeptActivity: with write access it shows a
 * drop-down built from R.array.m_dept under the clicked view, otherwise it shows the no_write
 * toast.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class DeptMenuClickListener implements View.OnClickListener {

	final MemberDeptActivity activity;

	private final boolean writable;

	DeptMenuClickListener(MemberDeptActivity activity, boolean writable) {
		this.activity = activity;
		this.writable = writable;
	}

	@Override
	public void onClick(View v) {
		if (writable) {
			// The popup is stored on the activity so DeptMenuItemClickListener can dismiss it
			// after a pick.
			this.activity.popupWindow = UiUtils.createArrayPopup(
					MemberDeptActivity.context, R.array.m_dept,
					new DeptMenuItemClickListener(this), null);
			this.activity.popupWindow.showAsDropDown(v);
		} else {
			this.activity.toaster.show(R.string.no_write);
		}

	}

}

/*
 * Shows the "more" drop-down of a MemberDetailActivity, built from R.array.member_more, under the
 * clicked view; the popup is stored on the activity so MemberMoreItemClickListener can dismiss it
 * after a pick.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class MemberMoreClickListener implements View.OnClickListener {

	final MemberDetailActivity activity;

	MemberMoreClickListener(MemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.popupWindow = UiUtils.createArrayPopup(
				MemberDetailActivity.context, R.array.member_more,
				new MemberMoreItemClickListener(this), null);
		this.activity.popupWindow.showAsDropDown(v);
	}

}

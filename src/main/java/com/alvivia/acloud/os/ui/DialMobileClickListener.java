/*
 * Dials the number shown in the member detail screen's mobile field. The number is read when the
 * button is tapped, so whatever the field holds then is what gets dialled.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class DialMobileClickListener implements View.OnClickListener {

	final MemberDetailActivity activity;

	DialMobileClickListener(MemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 拨打电话
		String mobile = this.activity.mobileView.getText().toString();
		UiUtils.dialNumber(MemberDetailActivity.context, mobile);
	}

}

/*
 * Click handler on a MemberDetailActivity that passes the mobileView text to UiUtils.sendSms; the
 * number is read at click time, so it is whatever OwnerLoadedCallback last set.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class DialPhoneClickListener implements View.OnClickListener {

	final MemberDetailActivity activity;

	DialPhoneClickListener(MemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 发送短信
		String mobile = this.activity.mobileView.getText().toString();

		UiUtils.sendSms(MemberDetailActivity.context, mobile);

	}

}

/*
 * Click handler on a MemberDetailActivity that reads telView, the member's phone number, and
 * passes it to UiUtils.sendSms, as the sibling listener does with mobileView.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class SendMailClickListener implements View.OnClickListener {

	final MemberDetailActivity activity;

	SendMailClickListener(MemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 发送短信
		String mobile = this.activity.telView.getText().toString();

		UiUtils.sendSms(MemberDetailActivity.context, mobile);
	}
}

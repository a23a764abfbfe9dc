/*
 * Reads telView's text on each tap, so the number shown at tap time is dialed, and passes it to
 * UiUtils.dialNumber with MemberDetailActivity's static context.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Dials whatever text telView, the landline field, shows.
 */
class DialTelClickListener implements View.OnClickListener {

	final MemberDetailActivity activity;

	DialTelClickListener(MemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 固定电话
		String telephone = this.activity.telView.getText().toString();
		UiUtils.dialNumber(MemberDetailActivity.context, telephone);
	}
}

/*
 * Requests a verification code for the entered phone once it is non-empty and passes the phone
 * number check.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class GetCodeClickListener implements View.OnClickListener {

	final BindCodeActivity activity;
	
	GetCodeClickListener(BindCodeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString();
		if ("".equals(phone)) {
			activity.messageHandler.showMessageById(R.string.phone_num_not_null);
		} else {
			if (HtmlTextUtils.isPhoneNumber(phone)) {
				// Disabled before the request so repeat taps cannot send another one; this
				// listener never turns it back on.
				activity.getCodeButton.setEnabled(false);
				activity.requestVerifyCode(phone);
			} else {
				activity.messageHandler.showMessageById(R.string.man_phone_error);
			}
		}
	}
}

/*
 * On click, validates the phone and code fields and starts binding only when both are filled and
 * the phone passes the number check.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class BindCodeClickListener implements View.OnClickListener {

	final BindCodeActivity activity;
	
	BindCodeClickListener(BindCodeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString();
		String verifyCode = activity.codeEdit.getText().toString();
		// Checks run in this order: empty phone, empty code, then phone format, so only the first
		// failure is reported. Whitespace-only input does not count as empty here.
		if ("".equals(phone)) {
			activity.messageHandler.showMessageById(R.string.phone_num_not_null);
		} else if ("".equals(verifyCode)) {
			activity.messageHandler.showMessageById(R.string.code_isnot_null);
		} else {
			if (HtmlTextUtils.isPhoneNumber(phone)) {
				activity.bindPhone(phone, verifyCode);
			} else {
				activity.messageHandler.showMessageById(R.string.man_phone_error);
			}
		}
	}
}

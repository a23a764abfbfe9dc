/*
 * Background check that a phone number is free before a verification code is sent. Each failure
 * sets timerRunning so that the running countdown stops and the button comes back.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class PhoneCheckCallable implements Callable {

	final RegisterActivity activity;
	private final String phone;
	private final String userName;

	PhoneCheckCallable(RegisterActivity activity, String phone,
			String userName) {
		this.activity = activity;
		this.phone = phone;
		this.userName = userName;
	}

	public Void checkPhone() {
		UserBiz userBiz = new UserBiz(RegisterActivity.appContext);
		String result = userBiz.checkPhoneRegistered(phone);
		// A result that isHashTagged is shown to the user exactly as returned.
		if (HtmlTextUtils.isHashTagged(result)) {
			activity.toaster.show(result);
			activity.timerRunning = true;
		} else if (HtmlTextUtils.isNumeric(result)) {
			// A numeric 1 means the number is already taken; any other number lets the code be
			// sent.
			if (HtmlTextUtils.parseIntOrZero(result) == 1) {
				activity.toaster.show(R.string.phone_isExists);
				activity.timerRunning = true;
			} else {
				String sendResult = userBiz.sendVerifyCode(phone, userName);
				if (HtmlTextUtils.isHashTagged(sendResult)) {
					activity.toaster.show(sendResult);
				}
			}
		} else {
			activity.toaster.show(result);
			activity.timerRunning = true;
		}
		return null;
	}

	@Override
	public Object call() {
		return checkPhone();
	}
}

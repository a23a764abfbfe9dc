/*
 * Validates the register form when the button is tapped, then starts the registration task with a
 * progress message.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.RegisterHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

class RegisterClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View v) {
		// The button stays disabled while a request is pending. Each failed check re-enables it
		// and shows why, and the task's success or error callback re-enables it afterwards.
		v.setEnabled(false);
		String name = activity.userName;
		String phone = activity.phoneNum;
		String password = activity.password;
		String code = activity.codeEdit.getText().toString();
		if (HtmlTextUtils.isBlank(name)) {
			v.setEnabled(true);
			activity.toaster.show(R.string.please_com_name);
		} else if (HtmlTextUtils.isBlank(phone)) {
			v.setEnabled(true);
			activity.toaster.show(R.string.phone_num_not_null);
		} else if (!HtmlTextUtils.isPhoneNumber(phone)
				&& !HtmlTextUtils.isEmail(phone)) {
			v.setEnabled(true);
			activity.toaster.show(R.string.man_email_error);
		} else if (HtmlTextUtils.isBlank(password)) {
			v.setEnabled(true);
			activity.toaster.show(R.string.pwd_isnot_null);
		} else if (HtmlTextUtils.isBlank(code)) {
			v.setEnabled(true);
			activity.toaster.show(R.string.code_isnot_null);
		} else {
			// The behaviour report is sent only while the new_register preference is true, which
			// is also its default when unset.
			if (PrefsUtils.getBooleanPref(RegisterActivity.appContext,
					"new_register", true)) {
				String newRegisterChannel = activity.getResources().getString(
						R.string.channel);
				RegisterHelper.reportBehavior(RegisterActivity.appContext,
						newRegisterChannel,
						activity.getResources().getString(R.string.new_register));
			}
			// The task reads the phone number from the activity again rather than from the copy
			// taken here.
			activity.runAsync(R.string.nullvalue, R.string.registering,
					new RegisterCallable(this, name, password, code),
					new RegisterSuccessCallback(this),
					new RegisterErrorCallback(this));
		}
	}
}

/*
 * Handles the get-code tap. It checks the network and the phone field, reports the behaviour event
 * while the valid_code preference allows it, then asks the activity to request the code.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.RegisterHelper;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

class ValidCodeClickListener implements View.OnClickListener {

	final RegisterActivity owner;

	ValidCodeClickListener(RegisterActivity registerActivity) {
		owner = registerActivity;
	}

	@Override
	public void onClick(View v) {
		// The button is disabled first and re-enabled on each failed check; on the request path it
		// stays disabled here.
		v.setEnabled(false);
		if (DialogUtils.isNetworkAvailable(RegisterActivity.appContext)) {
			if (HtmlTextUtils.isBlank(owner.phoneNum)) {
				owner.toaster.show(R.string.phone_num_not_null);
				v.setEnabled(true);
			} else if (!HtmlTextUtils.isPhoneNumber(owner.phoneNum)
					&& !HtmlTextUtils.isEmail(owner.phoneNum)) {
				owner.toaster.show(R.string.man_email_error);
				v.setEnabled(true);
			} else {
				if (PrefsUtils.getBooleanPref(RegisterActivity.appContext,
						"valid_code", true)) {
					String branchChannel = owner.getResources().getString(
							R.string.channel);
					RegisterHelper.reportBehavior(
							RegisterActivity.appContext,
							branchChannel,
							owner.getResources().getString(
									R.string.event_code));
				}
				owner.requestVerifyCode(owner.phoneNum, owner.userName);
			}
		} else {
			v.setEnabled(true);
			owner.toaster.show(R.string.error_network);
		}
	}
}

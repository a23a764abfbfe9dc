package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Takes the SwitchAccountLoginTask result. A "##" message is shown and login reopens. Otherwise the result, a
 * user id, is broadcast.
 */
class LoginResultCallback implements ResultCallback {

	final ManagerActivity activity;

	private final String[] accountInfo;

	LoginResultCallback(ManagerActivity activity, String[] accountInfo) {
		this.activity = activity;
		this.accountInfo = accountInfo;
	}

	@Override
	public void onResult(Object result) {

		handleLoginResult((String) result);
	}

	void handleLoginResult(String result) {

		if (HtmlTextUtils.isHashTagged(result)) {

			// 登录失败，传回提示
			this.activity.toaster.show(result);
			this.activity.openLoginActivity(accountInfo, 2);

		} else {

			this.activity.sendRefreshBroadcast(result);

		}
	}

}

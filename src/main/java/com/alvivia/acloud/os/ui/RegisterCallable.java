/*
 * Background registration task started from the register button. It sends the entered name, phone,
 * password and code to the register service. It then either shows the returned error or stores the
 * new user and logs in.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.RegisterHelper;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class RegisterCallable implements Callable {

	final RegisterClickListener listener;
	private final String name;
	private final String password;
	private final String code;

	RegisterCallable(RegisterClickListener owner, String name,
			String password, String code) {
		this.listener = owner;
		this.name = name;
		this.password = password;
		this.code = code;
	}

	public Void registerUser() {
		if (DialogUtils.isNetworkAvailable(RegisterActivity.appContext)) {
			String result = RegisterHelper.register(RegisterActivity.appContext,
					name, listener.activity.phoneNum, password, code);
			// A hash-tagged result is error text to show. Anything else is stored as the database
			// user, after the register flags are reset, and is passed on as the login name with
			// the same password.
			if (HtmlTextUtils.isHashTagged(result)) {
				listener.activity.toaster.show(result);
			} else {
				PrefsUtils.resetRegisterFlags(RegisterActivity.appContext);
				PrefsUtils.setDbUser(RegisterActivity.appContext, result);
				listener.activity.toaster.show(R.string.register_success);
				listener.activity.loginWithCredentials(result, password, true);
			}
		} else {
			listener.activity.toaster.show(R.string.error_network);
		}
		return null;
	}

	@Override
	public Object call() {
		return registerUser();
	}
}

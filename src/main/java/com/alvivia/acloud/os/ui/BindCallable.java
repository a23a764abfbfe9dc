/*
 * Holds a phone number and verification code. When called, it asks a new UserBiz built on the
 * activity to verify them and returns the resulting string.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;

import java.util.concurrent.Callable;

class BindCallable implements Callable {
	
	private final String phone;
	private final String verifyCode;
	final BindCodeActivity activity;
	
	BindCallable(BindCodeActivity activity, String phone, String verifyCode){
		this.activity = activity;
		this.phone = phone;
		this.verifyCode = verifyCode;
	}
	
	public String bind() {
		return new UserBiz(activity)
				.verifyAuth(phone, verifyCode);
	}

	@Override
	public Object call() {
		return bind();
	}
}

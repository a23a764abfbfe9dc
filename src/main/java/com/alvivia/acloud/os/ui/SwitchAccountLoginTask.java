/*
 * Switches to a stored account in the background. It logs the current user out, sets the stored
 * database user to accountInfo[0], decrypts accountInfo[1] with that name and logs in. On a "##"
 * failure result the database user is cleared again. The result is the user id or that message.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.utils.DesCipher;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class SwitchAccountLoginTask implements Callable {

	final ManagerActivity activity;

	private final String[] accountInfo;

	SwitchAccountLoginTask(ManagerActivity activity, String[] accountInfo) {
		this.activity = activity;
		this.accountInfo = accountInfo;
	}

	public String login() {
		UserBiz userBiz = new UserBiz(ManagerActivity.context);
		userBiz.logout();
		PrefsUtils.setDbUser(ManagerActivity.context, accountInfo[0]);
		// A new UserBiz is made after setDbUser, so it is created with the newly chosen database
		// user set.
		userBiz = new UserBiz(ManagerActivity.context);
		// 查找登录的密码
		String pwd = DesCipher.decrypt(accountInfo[0], accountInfo[1]);
		String userId = userBiz.login(accountInfo[0], pwd);
		// 以 "##" 开头的结果是失败提示，原样传回
		if (!HtmlTextUtils.isHashTagged(userId)) {
			userId = userBiz.loginUser(userBiz.findUserById(userId), false);
		}

		// Checked again because the loginUser result can also be a "##" failure.
		if (HtmlTextUtils.isHashTagged(userId)) {
			PrefsUtils.setDbUser(ManagerActivity.context, "");
		}

		return userId;
	}

	@Override
	public Object call() {
		return login();
	}

}

/*
 * Loads the current user off the UI thread and, when item basic info exists for that user, sets
 * the server image path built from its second entry.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class UserLoadCallable implements Callable<User> {

	final HeaderFragment owner;

	UserLoadCallable(HeaderFragment headerFragment) {
		this.owner = headerFragment;
	}

	@Override
	public User call() throws Exception {
		return loadUser();
	}

	public User loadUser() {
		User user = null;
		UserBiz userBiz = new UserBiz(owner.context);
		ItemDao itemDao = new ItemDao(owner.context);
		user = userBiz.getCurrentUser();
		// With no current user, null is returned.
		if (user != null) {
			String[] basicInfo = itemDao.queryItemBasicInfo(user.userId);
			if (!HtmlTextUtils.isEmptyArray(basicInfo)) {
				String imgPath = basicInfo[1];
				user.serverImagePath = TextUtils.isEmpty(imgPath) ? null : ("http://" + imgPath.replace("~", HttpUtil.webServiceHost));
			}
		}
		return user;
	}
}

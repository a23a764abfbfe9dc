/*
 * Loads the current user and fills in the display name and server image path from the item's basic
 * info, returning null when there is no current user. A non-empty index 2 is used as the image
 * path as it is; otherwise a non-empty index 1 is used after toLowerUrlWithHttp.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * 表示当前用户信息加载任务
 * 
 */
class CurrentUserTask implements Callable<User> {
	final DiscoverActivity activity;
	
	CurrentUserTask(DiscoverActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 加载当前用户
	 * 
	 * @return 用户信息
	 */
	public User loadCurrentUser() {
		User user = null;
		UserBiz user_biz = new UserBiz(DiscoverActivity.appContext);
		ItemDao helper = new ItemDao(DiscoverActivity.appContext);
		user = user_biz.getCurrentUser();
		if (user != null) {
			String imagePath = null;
			String[] basicInfo = helper.queryItemBasicInfo(user.userId);
			// With an empty info array, the user keeps the name and image path that UserBiz gave
			// it.
			if (!HtmlTextUtils.isEmptyArray(basicInfo)) {
				if (TextUtils.isEmpty(basicInfo[2])) {
					if (!TextUtils.isEmpty(basicInfo[1])) {
						imagePath = basicInfo[1];
						imagePath = HtmlTextUtils.toLowerUrlWithHttp(imagePath);
					}
				} else {
					imagePath = basicInfo[2];
				}

				user.serverImagePath = imagePath;
				user.userName = basicInfo[0];
			}
		}
		return user;
	}

	@Override
	public User call() {
		return loadCurrentUser();
	}
}

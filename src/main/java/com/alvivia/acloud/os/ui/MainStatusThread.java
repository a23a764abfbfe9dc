package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.os.Handler;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

/**
 * Checks once a day whether the account is still valid; when it is not, the handler gets message 2
 * (the binding screen).
 */
class MainStatusThread extends Thread {
	final Activity activity;
	private final Handler handler;

	MainStatusThread(MainActivity activity) {
		this(activity, activity.fragmentHelper);
	}

	MainStatusThread(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			long now = System.currentTimeMillis();
			long validTime = PrefsUtils.getLongPref(activity, "valid_notic_time", now);
			if (now == validTime || (now - validTime) / 1000 / 60 / 60 / 24 > 0) {
				UserBiz userBiz = new UserBiz(activity);
				if (HtmlTextUtils.endsWithTripleZero(userBiz.getCurrentUserId())) {
					String authRange = userBiz.checkAuth();
					if (!HtmlTextUtils.isBlank(authRange) && !HtmlTextUtils.isHashTagged(authRange)) {
						if (Integer.parseInt(authRange) == 1) {
							PrefsUtils.putLongPref(activity, "valid_notic_time", now);
						} else {
							handler.sendEmptyMessage(2);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

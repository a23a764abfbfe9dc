/*
 * Runs the account check on its own thread, at most once a day. It posts what 2 to the handler
 * only when the server's auth answer is a number other than 1; an answer of 1 instead records now
 * as the last check time.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

/**
 * Checks once a day whether the account is still valid and asks the
 * activity's handler to open the binding screen when it is not.
 */
class ValidityCheckThread extends Thread {
	final Activity activity;
	private final Handler handler;

	ValidityCheckThread(MainIndexActivity mainActivity) {
		this(mainActivity, mainActivity.mainHandler);
	}

	ValidityCheckThread(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			long now = System.currentTimeMillis();
			long validTime = PrefsUtils.getLongPref(
					activity,
					"valid_notic_time", now);
			// A missing preference returns now itself, so a first run passes. Otherwise the
			// whole-day difference must be at least 1: for example, 30 hours gives 1 and 20 hours
			// gives 0.
			if (now == validTime
					|| (now - validTime) / 1000 / 60 / 60 / 24 > 0) {
				UserBiz userBiz = new UserBiz(activity);
				String userId = userBiz.getCurrentUserId();
				// Other user ids skip the server check and record nothing.
				if (HtmlTextUtils.endsWithTripleZero(userId)) {
					String authRange = userBiz.checkAuth();
					if (!HtmlTextUtils.isBlank(authRange)
							&& !HtmlTextUtils.isHashTagged(authRange)) {
						int authValue = Integer.parseInt(authRange);
						if (authValue == 1) {
							PrefsUtils.putLongPref(
									activity,
									"valid_notic_time", now);
						} else {
							Message message = new Message();
							message.what = 2;
							handler.sendMessage(message);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.models.UpdataInfo;
import com.alvivia.acloud.os.utils.PrefsUtils;

/**
 * Checks for a new version at most every few days and posts the result
 * to the activity's handler.
 */
class UpdateCheckThread extends Thread {
	final Activity activity;
	private final Handler handler;

	UpdateCheckThread(MainIndexActivity mainActivity) {
		this(mainActivity, mainActivity.mainHandler);
	}

	UpdateCheckThread(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			long now = System.currentTimeMillis();
			long updateTime = PrefsUtils.getLongPref(
					activity,
					"updrage_notic_TIME", now);
			// first run, or more than two days since the last notice
			if (now == updateTime
					|| (now - updateTime) / 1000 / 60 / 60 / 24 > 2) {
				UserBiz userBiz = new UserBiz(activity);
				UpdataInfo info = userBiz.checkUpgrade();
				if (info != null) {
					if (info.isUpgrade) {
						Message message = new Message();
						message.obj = info;
						message.what = 1;
						handler.sendMessage(message);
					} else {
						PrefsUtils.putLongPref(
								activity,
								"updrage_notic_TIME",
								now);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

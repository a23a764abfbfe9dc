package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.models.UpdataInfo;
import com.alvivia.acloud.os.utils.PrefsUtils;

/**
 * Looks for a new version at most every few days; a newer one goes to the handler as message 1.
 */
class MainUpdateThread extends Thread {
	final Activity activity;
	private final Handler handler;

	MainUpdateThread(MainActivity activity) {
		this(activity, activity.fragmentHelper);
	}

	MainUpdateThread(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			long now = System.currentTimeMillis();
			long updateTime = PrefsUtils.getLongPref(activity, "updrage_notic_TIME", now);
			if (now == updateTime || (now - updateTime) / 1000 / 60 / 60 / 24 > 2) {
				UpdataInfo info = new UserBiz(activity).checkUpgrade();
				if (info != null) {
					if (info.isUpgrade) {
						Message message = handler.obtainMessage(1, info);
						handler.sendMessage(message);
					} else {
						PrefsUtils.putLongPref(activity, "updrage_notic_TIME", now);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

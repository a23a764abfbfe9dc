package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.os.Handler;

/**
 * The tile home screen's version check: UpdateCheckThread with the screen's handler (a newer
 * version goes to it as message 1).
 */
class MainUpdateThread extends UpdateCheckThread {

	MainUpdateThread(MainActivity activity) {
		this(activity, activity.mainHandler);
	}

	MainUpdateThread(Activity activity, Handler handler) {
		super(activity, handler);
	}
}

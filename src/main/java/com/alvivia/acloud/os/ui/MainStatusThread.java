package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.os.Handler;

/**
 * The tile home screen's account check: ValidityCheckThread with the screen's handler (message 2
 * opens the binding screen).
 */
class MainStatusThread extends ValidityCheckThread {

	MainStatusThread(MainActivity activity) {
		this(activity, activity.mainHandler);
	}

	MainStatusThread(Activity activity, Handler handler) {
		super(activity, handler);
	}
}

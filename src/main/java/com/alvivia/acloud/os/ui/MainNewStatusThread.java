package com.alvivia.acloud.os.ui;

/**
 * The account check of the tab home screen (MainStatusThread).
 */
class MainNewStatusThread extends MainStatusThread {

	MainNewStatusThread(MainNewActivity activity) {
		super(activity, activity.mainHandler);
	}
}

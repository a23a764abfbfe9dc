package com.alvivia.acloud.os.ui;

/**
 * The version check of the tab home screen (MainUpdateThread).
 */
class MainNewUpdateThread extends MainUpdateThread {

	MainNewUpdateThread(MainNewActivity activity) {
		super(activity, activity.mainHandler);
	}
}

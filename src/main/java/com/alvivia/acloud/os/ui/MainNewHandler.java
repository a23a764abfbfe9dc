package com.alvivia.acloud.os.ui;

/**
 * The tab home screen's messages: the same as the tile home screen's (MainHandler).
 */
class MainNewHandler extends MainHandler {

	MainNewHandler(MainNewActivity activity) {
		super(activity);
	}
}

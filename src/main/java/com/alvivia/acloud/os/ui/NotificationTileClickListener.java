/*
 * Points the shared tile click handling at RemindActivity, with a null third argument.
 */
package com.alvivia.acloud.os.ui;

/**
 * Notification tile: the reminders.
 */
class NotificationTileClickListener extends TileClickListener {

	NotificationTileClickListener(MainActivity activity) {
		super(activity, RemindActivity.class, null);
	}
}

package com.alvivia.acloud.os.ui;

/**
 * Picks whose reminders to show (request 3).
 */
class RemindNotifClickListener extends ReminderPickClickListener {

	RemindNotifClickListener(RemindActivity activity) {
		super(activity, NOTIF);
	}
}

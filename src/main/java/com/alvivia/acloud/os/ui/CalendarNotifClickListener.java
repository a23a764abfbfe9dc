package com.alvivia.acloud.os.ui;

/**
 * Picks whose month to show (request 3).
 */
class CalendarNotifClickListener extends ReminderPickClickListener {

	CalendarNotifClickListener(CalendarActivity activity) {
		super(activity, NOTIF);
	}
}

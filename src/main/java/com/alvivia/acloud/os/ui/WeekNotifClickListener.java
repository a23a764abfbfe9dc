package com.alvivia.acloud.os.ui;

/**
 * Picks whose week to show (request 3).
 */
class WeekNotifClickListener extends ReminderPickClickListener {

	WeekNotifClickListener(WeekActivity activity) {
		super(activity, NOTIF);
	}
}

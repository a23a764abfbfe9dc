package com.alvivia.acloud.os.ui;

/**
 * Opens a new reminder.
 */
class WeekAddClickListener extends ReminderPickClickListener {

	WeekAddClickListener(WeekActivity activity) {
		super(activity, ADD);
	}
}

package com.alvivia.acloud.os.ui;

/**
 * Opens a new reminder.
 */
class CalendarAddClickListener extends ReminderPickClickListener {

	CalendarAddClickListener(CalendarActivity activity) {
		super(activity, ADD);
	}
}

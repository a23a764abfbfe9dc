/*
 * Hands ReminderPickClickListener the NAV action, bound to the month calendar.
 */
package com.alvivia.acloud.os.ui;

/**
 * Leaves the month calendar.
 */
class CalendarNavClickListener extends ReminderPickClickListener {

	CalendarNavClickListener(CalendarActivity activity) {
		super(activity, NAV);
	}
}

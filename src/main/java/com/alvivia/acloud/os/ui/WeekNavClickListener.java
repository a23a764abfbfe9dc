package com.alvivia.acloud.os.ui;

/**
 * Leaves the week calendar.
 */
class WeekNavClickListener extends ReminderPickClickListener {

	WeekNavClickListener(WeekActivity activity) {
		super(activity, NAV);
	}
}

package com.alvivia.acloud.os.ui;

/**
 * Opens a new reminder.
 */
class RemindAddClickListener extends ReminderPickClickListener {

	RemindAddClickListener(RemindActivity activity) {
		super(activity, ADD);
	}
}

package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The buttons of the calendar screens: "add" opens a new reminder, "notif" picks whose reminders
 * to show (SelectNextMember answers request 3 with {id, name}), "nav" goes back.
 */
class ReminderPickClickListener implements View.OnClickListener {
	static final int ADD = 0;
	static final int NOTIF = 1;
	static final int NAV = 2;
	final Activity activity;
	private final int action;

	ReminderPickClickListener(Activity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case ADD:
			activity.startActivity(new Intent(activity, NewNoticActivity.class));
			break;
		case NOTIF:
			activity.startActivityForResult(new Intent(activity, SelectNextMember.class), 3);
			break;
		default:
			activity.finish();
			break;
		}
	}
}

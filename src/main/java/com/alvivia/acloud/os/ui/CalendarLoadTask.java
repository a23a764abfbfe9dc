package com.alvivia.acloud.os.ui;

/**
 * What the month calendar starts from: FetchTask's {date, user id, user name}.
 */
class CalendarLoadTask extends FetchTask {

	CalendarLoadTask(CalendarActivity activity) {
		super(activity);
	}
}

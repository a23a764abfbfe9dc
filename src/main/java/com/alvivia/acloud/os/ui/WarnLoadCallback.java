package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Calendar;

/**
 * The reminder is shown once FetchTask is back: a new one starts on the server's date.
 */
class WarnLoadCallback implements ResultCallback {
	final WarnActivity activity;

	WarnLoadCallback(WarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		String[] data = (String[]) result;
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtils.parseDate(data[0]));
		activity.calendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		activity.loadData();
	}
}

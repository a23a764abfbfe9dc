package com.alvivia.acloud.os.ui;

import android.content.Context;

import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * What the calendar screens start from: {today's date (yyyy-MM-dd) by the server's clock, or by
 * this device's when the server can't be asked, the signed-in user's id, his name}.
 */
class FetchTask implements Callable<String[]> {
	private final Context context;

	FetchTask(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public String[] call() {
		String time = new UserBiz(context).fetchServerTime();
		String date = HtmlTextUtils.isBlank(time) || HtmlTextUtils.isHashTagged(time) ? DateUtils.getToday()
				: DateUtils.getDatePart(time);
		String[] user = new ReownBiz(context).getCurrentUser();
		if (user == null) {
			return new String[] { date, null, null };
		}
		return new String[] { date, user[0], user[2] };
	}
}

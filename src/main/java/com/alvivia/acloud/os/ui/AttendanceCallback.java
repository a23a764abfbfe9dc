/*
 * Handles the department lookup result for the attendance screen. A null result shows an error;
 * otherwise the screen is set to today's date and the department, and its data reloads.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class AttendanceCallback implements ResultCallback {
	final AttendanceActivity activity;

	AttendanceCallback(AttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		handleResult((String[]) result);
	}

	public void handleResult(String[] result) {
		if (result == null) {
			activity.toaster.show(R.string.error_data);
		} else {
			String today = DateUtils.formatNow("yyyy-MM-dd");
			activity.dateString = today;
			// Index 0 is kept as the view's tag and index 2 as its visible text.
			activity.deptSelectView.setTag(result[0]);
			activity.deptSelectView.setText(result[2]);
			activity.loadDate(today);
			activity.loadAttendance(today);
		}
	}
}

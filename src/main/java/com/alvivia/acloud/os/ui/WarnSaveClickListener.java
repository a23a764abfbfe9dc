package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.utils.DateUtils;

/**
 * Hands the reminder back in the shape WarnActivity reads it: "_data" = {state, "yyyy-MM-dd
 * HH:mm"}, the state 0 when the reminder is off, else the chosen style (2 or 3).
 */
class WarnSaveClickListener implements View.OnClickListener {
	final WarnActivity activity;

	WarnSaveClickListener(WarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int state = activity.enableCheckBox.isChecked() ? activity.selectedState : 0;
		String time = DateUtils.formatDate(activity.calendar.getTime(), "yyyy-MM-dd HH:mm");
		Intent data = new Intent();
		data.putExtra("_data", new String[] { String.valueOf(state), time });
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}

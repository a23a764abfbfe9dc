package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Hands the picked date and time back as the views show them: "year" to "minute", as strings (the
 * same result as the other date dialog, CustomDateTimer).
 */
class WaitDateSaveClickListener implements View.OnClickListener {
	final WaitDateActivity activity;

	WaitDateSaveClickListener(WaitDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.putExtra("year", activity.yearView.getText().toString());
		i.putExtra("month", activity.monthView.getText().toString());
		i.putExtra("day", activity.dayView.getText().toString());
		i.putExtra("hour", activity.hourView.getText().toString());
		i.putExtra("minute", activity.minuteView.getText().toString());
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}

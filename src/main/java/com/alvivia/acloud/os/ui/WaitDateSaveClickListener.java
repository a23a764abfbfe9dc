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
		Intent intent = new Intent();
		intent.putExtra("year", activity.yearView.getText().toString());
		intent.putExtra("month", activity.monthView.getText().toString());
		intent.putExtra("day", activity.dayView.getText().toString());
		intent.putExtra("hour", activity.hourView.getText().toString());
		intent.putExtra("minute", activity.minuteView.getText().toString());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}

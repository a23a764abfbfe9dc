/*
 * Returns the picked date and time to the caller. The five field texts are copied unchanged as
 * strings into the extras year, month, day, hour and minute, and the screen then finishes with
 * RESULT_OK.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DateTimerConfirmListener implements View.OnClickListener {
    final CustomDateTimer timer;

    DateTimerConfirmListener(CustomDateTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        String year = timer.yearView.getText().toString();
        String month = timer.monthView.getText().toString();
        String day = timer.dayView.getText().toString();
        String hour = timer.hourView.getText().toString();
        String minute = timer.minuteView.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        // The result must be set before finish(), because a result set after finishing is not
        // delivered to the caller.
        timer.setResult(Activity.RESULT_OK, intent);
        timer.finish();
    }
}

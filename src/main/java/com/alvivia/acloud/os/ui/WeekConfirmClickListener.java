/*
 * Returns the chosen weekdays. The values of selectedDays are joined with commas, in the map's
 * iteration order, into the _data extra with RESULT_OK. For example, positions 0 and 3 give "0,3".
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class WeekConfirmClickListener implements View.OnClickListener {

    final SelectWeekDialogActivity activity;

    WeekConfirmClickListener(SelectWeekDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("_data", TextUtils.join(",", activity.selectedDays.values()));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

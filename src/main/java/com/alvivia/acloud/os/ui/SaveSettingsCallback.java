/*
 * Reports the result of saving attendance settings. A tagged result is shown as a message and the
 * screen stays open. Any other result shows the save-success string and returns the on-work and
 * leave-work times to the caller with RESULT_OK. Those times go back as a two-element String array
 * under _data, and then the activity finishes.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SaveSettingsCallback implements ResultCallback {
    final AttendanceSettingsActivity activity;

    SaveSettingsCallback(AttendanceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        onSaved((String) result);
    }

    public void onSaved(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.messageHandler.showMessageText(result);
        } else {
            activity.messageHandler.showMessageById(R.string.save_success);
            String onTime = activity.onWorkTimeView.getText().toString();
            String leaveTime = activity.leaveWorkTimeView.getText().toString();
            Intent intent = new Intent();
            // Order matters: index 0 holds the on-work time and index 1 the leave-work time, for
            // example {"09:00", "18:00"}.
            intent.putExtra("_data", new String[]{onTime, leaveTime});
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}

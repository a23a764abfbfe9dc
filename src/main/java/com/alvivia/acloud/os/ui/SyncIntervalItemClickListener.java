/*
 * Stores the chosen sync interval. The tapped position is recorded on the activity along with the
 * changed flag. The interval in milliseconds is saved as the time_interval long preference, and a
 * label is shown in syncContent.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.PrefsUtils;

/**
 * 监听同步频率的选择
 * 
 * 
 */
class SyncIntervalItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    SyncIntervalItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        int content = R.string.sync_deftime;
        activity.notifChanged = true;
        activity.syncRateIndex = position;
        // Position 0 saves 900000 ms (15 minutes) and position 2 saves 3600000 ms (one hour).
        // Position 1 or any other position saves 1800000 ms (30 minutes) and keeps the
        // sync_deftime label.
        switch (position) {
            case 0:
                content = R.string.sync_quarter_time;
                PrefsUtils.putLongPref(SettingActivity.context, "time_interval", 900000L);
                break;
            case 1:
                PrefsUtils.putLongPref(SettingActivity.context, "time_interval", 1800000L);
                break;
            case 2:
                content = R.string.sync_hour_time;
                PrefsUtils.putLongPref(SettingActivity.context, "time_interval", 3600000L);
                break;
            default:
                PrefsUtils.putLongPref(SettingActivity.context, "time_interval", 1800000L);
                break;
        }
        activity.syncContent.setText(content);
    }
}

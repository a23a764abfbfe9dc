/*
 * Stores the chosen sync method. The tapped position is saved unchanged as the sync_way int
 * preference and the changed flag is set. syncDesc then shows the entry at that position in the
 * sync_ways array resource.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.PrefsUtils;

/**
 * 监听同步方式的选择
 * 
 * 
 */
class SyncWayItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    SyncWayItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.notifChanged = true;
        PrefsUtils.putIntPref(SettingActivity.context, "sync_way", position);
        String ways[] = activity.getResources().getStringArray(
                R.array.sync_ways);
        activity.syncDesc.setText(ways[position]);
    }
}

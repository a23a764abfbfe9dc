/*
 * Handles the confirm button of the clear-cache dialog by closing the dialog and asking the owning
 * SettingActivity to run a ClearCacheTask through runTask.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

import com.alvivia.acloud.os.R;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    ClearCacheConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before runTask is called. ClearCacheTask receives this listener so
        // that it can reach the activity's helper.
        dialog.dismiss();
        // 执行清除缓存的操作
        activity.runTask(R.string.nullvalue,
                R.string.clear_cache_data, new ClearCacheTask(
                        ClearCacheConfirmListener.this), null);
    }
}

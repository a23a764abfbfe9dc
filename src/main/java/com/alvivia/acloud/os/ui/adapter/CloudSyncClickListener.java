/*
 * Handles a click on a row's cloud-side conflict button by running a CloudSyncTask for the clicked
 * view under DialogUtils.runWithProgress.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

final class CloudSyncClickListener implements View.OnClickListener {
    CloudSyncClickListener(final ManItemAdapter manItemAdapter, final Context context) {
        this.adapter = manItemAdapter;
        this.context = context;
    }

    final ManItemAdapter adapter;
    private final Context context;

    @Override
    public void onClick(View v) {
        // The clicked view is passed on because its tag holds the row's member id, set in
        // ManItemAdapter.bindView.
        DialogUtils.runWithProgress(context, R.string.nullvalue, R.string.sync_convering, new CloudSyncTask(this,context,v), null);
    }
}

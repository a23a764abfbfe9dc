package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.utils.DialogUtils;

/**
 * Starts a full sync with the sync button spinning; MainHandler stops it when MainDataTask is
 * done. Taps while a sync runs are ignored.
 */
class SyncClickListener implements View.OnClickListener {
	final MainActivity activity;

	SyncClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.syncing || SyncHelper.fullSyncRunning) {
			return;
		}
		if (!DialogUtils.isNetworkAvailable(activity)) {
			activity.toaster.show(R.string.error_network);
			return;
		}
		activity.syncing = true;
		activity.syncFrame.startAnimation(activity.spinAnimation);
		activity.refreshData();
	}
}

/*
 * Turns the home screens' background-thread messages into UI work on the handler's thread. Cases 1
 * and 2 first record the time of the prompt in a preference. Case 3 then resets the sync state and
 * shows a toast.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.models.UpdataInfo;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Messages of the home screen's threads: 1 a new version (asks to download it), 2 an account no
 * longer valid (the binding screen), 3 the sync is done.
 */
class MainHandler extends Handler {
	final BaseActivity activity;

	MainHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Records when the user was last asked to upgrade; case 2 records its own time under a
			// separate key.
			PrefsUtils.putLongPref(activity, "updrage_notic_TIME", System.currentTimeMillis());
			UiUtils.showConfirmDialog(activity, R.string.version_upgrade, R.string.is_down,
					new MainUpgradeListener(activity, (UpdataInfo) msg.obj), null, null);
			break;
		case 2:
			PrefsUtils.putLongPref(activity, "valid_notic_time", System.currentTimeMillis());
			activity.startActivity(new Intent(activity, BindCodeActivity.class));
			break;
		case 3:
			// Only the tile home screen has syncing and syncFrame; the tab screen (MainNewHandler)
			// goes straight to the toast.
			if (activity instanceof MainActivity) {
				MainActivity main = (MainActivity) activity;
				main.syncing = false;
				main.syncFrame.clearAnimation();
				main.refreshStatus();
			}
			// syncEnabled is read after the sync has ended, so the toast says complete or fail
			// depending on how it went.
			activity.toaster.show(SyncHelper.syncEnabled ? R.string.sync_complate : R.string.sync_fail);
			break;
		}
	}
}

/*
 * Timer task that runs a full sync when the "sync_way" preference allows it and the network is
 * available.
 */
package com.alvivia.acloud.os.ui.service;

import android.content.Context;

import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.TimerTask;

class SyncTask extends TimerTask {
	final NotifactionService service;

	SyncTask(NotifactionService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			Context context = this.service.getApplicationContext();
			boolean needSync = false;
			int way = PrefsUtils.getIntPref(context, "sync_way", 2);
			// Mode 1 always syncs, mode 0 never does, and mode 2 syncs only when getNetworkType
			// returns 0. Any other value leaves needSync false.
			switch (way) {
			case 1:
				needSync = true;
				break;
			case 0:
				needSync = false;
				break;
			case 2:
				int type = DialogUtils.getNetworkType(context);
				if (type == 0) {
					needSync = true;
				} else {
					needSync = false;
				}
				break;
			}
			// 是否有网络
			if (needSync && DialogUtils.isNetworkAvailable(context)) {
				SyncHelper.syncAll(context);
			}
		} catch (Exception e) {
			// Failures are caught so that the shared Timer keeps running.
			e.printStackTrace();
		}
	}
}

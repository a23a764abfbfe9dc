/*
 * Shows the outcomes of the main screen's background checks. A what of 1 carries update info and
 * opens the upgrade prompt; a what of 2 opens the binding screen.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.UpdataInfo;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * The class UpdateMessageHandler is the handler of the upgrade and validity messages.
 */
class UpdateMessageHandler extends Handler {
	final MainIndexActivity activity;

	UpdateMessageHandler(MainIndexActivity mainActivity) {
			activity=mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		
		case 1: {
			UpdataInfo info = (UpdataInfo) msg.obj;
			// The notice time is stored before the prompt shows, so whichever button is chosen,
			// the next update check waits more than two whole days.
			PrefsUtils.putLongPref(
					activity,
					"updrage_notic_TIME",
					System.currentTimeMillis());
			DialogInterface.OnClickListener updateListener = new UpdateConfirmListener(this,info);
			UiUtils.showConfirmDialog(activity, R.string.version_upgrade,
					R.string.is_down, updateListener,
					new DismissClickListener(this),
					new BackKeyListener(this));
			break;
		}
		case 2: {
			// Stamping the validity notice time means the validity check runs again only after at
			// least one full day.
			PrefsUtils.putLongPref(
					activity,
					"valid_notic_time", System.currentTimeMillis());
			Intent intent=new Intent();
			intent.setClass(activity, BindCodeActivity.class);
			activity.startActivity(intent);
			break;
		}
		}
	}
}

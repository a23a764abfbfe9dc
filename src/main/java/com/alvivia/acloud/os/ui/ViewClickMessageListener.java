/*
 * Forwards a clicked title view to the activity's handler as message 1, which cuts the title bar
 * back to that view and reloads its level.
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;
import android.view.View;

class ViewClickMessageListener implements View.OnClickListener {
	
	final OrgTreeActivity activity;

	ViewClickMessageListener(OrgTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.obj = v;
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}

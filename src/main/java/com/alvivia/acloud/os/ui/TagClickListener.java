/*
 * Posts the clicked title view as message 1, so the tree handler can find its position and trim
 * the breadcrumb.
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;
import android.view.View;

class TagClickListener implements View.OnClickListener {
	final MultTreeActivity activity;

	TagClickListener(MultTreeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Message msg = new Message();
		msg.obj = v;
		msg.what = 1;
		activity.handler.sendMessage(msg);

	}
}

/*
 * Click handler for a department row: it posts message 2 carrying {name, id} to the activity's
 * handler, which appends a title item and loads that department's level.
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;
import android.view.View;

class DeptClickListener implements View.OnClickListener {
	
	final OrgTreeActivity activity;
	
	private final String name, id;

	DeptClickListener(OrgTreeActivity activity, String name, String id) {
		this.activity = activity;
		this.name = name;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		// sendMessage queues the request, so the navigation runs after the current click event has
		// returned.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = new String[] { name, id };
		activity.handler.sendMessage(msg);
	}
}

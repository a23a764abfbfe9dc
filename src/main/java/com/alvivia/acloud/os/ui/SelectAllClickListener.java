/*
 * Posts message 2 with {name, id} to the activity's handler, the same request a department click
 * sends: the handler adds a title item and loads that level.
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;
import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	
	final OrgTreeActivity activity;
	
	private final String name, id;

	SelectAllClickListener(OrgTreeActivity activity, String name, String id) {
		this.activity = activity;
		this.name = name;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 2;
		// The handler's message 2 reads the name first and the id second.
		msg.obj = new String[] { name, id };
		activity.handler.sendMessage(msg);
	}
}

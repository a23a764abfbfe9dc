/*
 * Click handler bound to one department row of the member tree: it posts message 2 with {name,
 * id}, so the handler adds the title and loads that level.
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;
import android.view.View;

class SubItemClickListener implements View.OnClickListener {
	final MultTreeActivity activity;
	private final String name;
	private final String id;

	SubItemClickListener(MultTreeActivity activity, String name, String id) {
		this.activity = activity;
		this.name = name;
		this.id = id;
	}

	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = new String[] { name, id };
		activity.handler.sendMessage(msg);
	}
}

/*
 * Posts a message 2 carrying {name, id} to the picker's handler, which adds a title and loads the
 * department, then also calls loadDept directly.
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;

import com.alvivia.acloud.os.ui.adapter.DeptSelectListener;

class SubDeptClickListener implements DeptSelectListener {
	final MultiselectDeptActivity activity;

	SubDeptClickListener(MultiselectDeptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String id, String name) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = new String[] { name, id };
		activity.handler.sendMessage(msg);
		activity.loadDept(id);
	}

}

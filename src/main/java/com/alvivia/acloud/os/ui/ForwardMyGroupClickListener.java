/*
 * Click handler that opens MyGroupListActivity for a result with the activity's requestCode. It
 * copies the "_forward_id" extra from the forward list's intent into the new intent.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class ForwardMyGroupClickListener implements View.OnClickListener{

	final ForwardListActivity activity;
	
	ForwardMyGroupClickListener(ForwardListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//跳转至我的群组
		Intent intent = new Intent();
		String forwardId = activity.getIntent().getStringExtra("_forward_id");
		intent.putExtra("_forward_id", forwardId);
		intent.setClass(activity, MyGroupListActivity.class);
		activity.startActivityForResult(intent, activity.requestCode);
	}
}

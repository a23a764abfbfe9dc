/*
 * Click handler that opens GroupLaunchActivity for a result with the activity's requestCode. It
 * copies the "_forward_id" extra from the forward list's own intent, so the new screen receives
 * the same id.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class ForwardGroupLaunchClickListener implements View.OnClickListener{

	final ForwardListActivity activity;
	
	ForwardGroupLaunchClickListener(ForwardListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//跳转至创建群组
		Intent intent = new Intent();
		String forwardId = activity.getIntent().getStringExtra("_forward_id");
		intent.putExtra("_forward_id", forwardId);
		intent.setClass(activity, GroupLaunchActivity.class);
		activity.startActivityForResult(intent, activity.requestCode);
	}

}

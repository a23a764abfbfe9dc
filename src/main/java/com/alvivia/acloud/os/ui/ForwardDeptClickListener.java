/*
 * Click handler that opens DeptSessionActivity for a result with the activity's requestCode. It
 * passes on the item id under the same "_forward_id" extra that the forward list itself was
 * started with.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class ForwardDeptClickListener implements View.OnClickListener{

	final ForwardListActivity activity;
	
	ForwardDeptClickListener(ForwardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//跳转至我的部门
		Intent intent = new Intent();
		String forwardId = activity.getIntent().getStringExtra("_forward_id");
		intent.putExtra("_forward_id", forwardId);
		intent.setClass(activity, DeptSessionActivity.class);
		activity.startActivityForResult(intent, activity.requestCode);
	}

}

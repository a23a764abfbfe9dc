/*
 * Opens WorkManagerActivity when clicked.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class OpenWorkManagerClickListener implements View.OnClickListener {

	final ApplicationActivity activity;

	OpenWorkManagerClickListener(ApplicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(this.activity, WorkManagerActivity.class);
		// It is started from the host activity, so the result for request code 1 goes to the host
		// rather than to this ApplicationActivity.
		this.activity.getHostActivity().startActivityForResult(intent, 1);

	}

}

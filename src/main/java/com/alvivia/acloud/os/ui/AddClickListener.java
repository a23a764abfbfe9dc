package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the contact screen to add a contact to the current customer.
 */
class AddClickListener implements View.OnClickListener {
	AddClickListener(ManListActivity activity) {
		this.activity = activity;
	}

	final ManListActivity activity;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("_data", activity.getCurrentId());
		intent.setClass(ManListActivity.appContext, ManActivity.class);
		activity.startActivity(intent);
	}

}

/*
 * Click handler that asks the activity to confirm the current selection.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	
	final OrgTreeActivity activity;

	RefreshClickListener(OrgTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmSelection();
	}
}

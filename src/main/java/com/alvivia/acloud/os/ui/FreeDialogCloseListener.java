/*
 * Close-button handler: any click finishes the owning FreeDialogActivity.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class FreeDialogCloseListener implements View.OnClickListener {

	final FreeDialogActivity activity;
	
	FreeDialogCloseListener(FreeDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

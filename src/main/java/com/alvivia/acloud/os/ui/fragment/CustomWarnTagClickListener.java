/*
 * Submits a record for the clicked view's tag through the warn fragment; views without a tag are
 * ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class CustomWarnTagClickListener implements View.OnClickListener {
	final CustomWarnCursorCallback callback;

	CustomWarnTagClickListener(CustomWarnCursorCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() != null)
			callback.fragment.submitRecord(view.getTag().toString());
	}
}

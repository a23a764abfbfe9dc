/*
 * Click listener for the select-book screen whose handler takes no action.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class SelectBookClickListener implements View.OnClickListener {

	final SelectBookActivity activity;

	SelectBookClickListener(SelectBookActivity selectBookActivity) {
		this.activity = selectBookActivity;
	}

	@Override
	public void onClick(View v) {
	}
}

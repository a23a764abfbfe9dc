/*
 * Click handler that passes any tap on its view to the register screen's back action.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	BackClickListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.back(null);
	}
}

/*
 * Forwards a view click to the activity's save step, with no checks of its own.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final MultTreeActivity activity;

	ActionClickListener(MultTreeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.save();
	}

}

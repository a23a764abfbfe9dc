/*
 * Each click is forwarded to WarnActivity.applyStateStyle; the listener passes on no view and
 * holds no state.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * Chooses the second reminder style (state 3).
 */
class WarnEnableStateClickListener implements View.OnClickListener {
	final WarnActivity activity;

	WarnEnableStateClickListener(WarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyStateStyle();
	}
}
